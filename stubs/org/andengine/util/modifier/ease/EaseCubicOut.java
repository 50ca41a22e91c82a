// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCubicOut extends EaseLinear {
	public static EaseCubicOut getInstance() {
		return new EaseCubicOut();
	}
}
