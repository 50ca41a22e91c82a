// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCubicInOut extends EaseLinear {
	public static EaseCubicInOut getInstance() {
		return new EaseCubicInOut();
	}
}
