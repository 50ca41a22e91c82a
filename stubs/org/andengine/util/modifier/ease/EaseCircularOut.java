// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCircularOut extends EaseLinear {
	public static EaseCircularOut getInstance() {
		return new EaseCircularOut();
	}
}
