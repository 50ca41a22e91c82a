// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseBackInOut extends EaseLinear {
	public static EaseBackInOut getInstance() {
		return new EaseBackInOut();
	}
}
