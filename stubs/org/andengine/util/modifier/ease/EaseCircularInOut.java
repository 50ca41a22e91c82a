// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCircularInOut extends EaseLinear {
	public static EaseCircularInOut getInstance() {
		return new EaseCircularInOut();
	}
}
