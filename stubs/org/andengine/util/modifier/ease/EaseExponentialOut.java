// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseExponentialOut extends EaseLinear {
	public static EaseExponentialOut getInstance() {
		return new EaseExponentialOut();
	}
}
