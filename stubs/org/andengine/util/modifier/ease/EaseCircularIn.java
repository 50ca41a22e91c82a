// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseCircularIn extends EaseLinear {
	public static EaseCircularIn getInstance() {
		return new EaseCircularIn();
	}
}
