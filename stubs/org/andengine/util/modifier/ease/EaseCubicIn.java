// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCubicIn extends EaseLinear {
	public static EaseCubicIn getInstance() {
		return new EaseCubicIn();
	}
}
