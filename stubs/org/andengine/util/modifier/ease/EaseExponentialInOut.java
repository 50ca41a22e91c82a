// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseExponentialInOut extends EaseLinear {
	public static EaseExponentialInOut getInstance() {
		return new EaseExponentialInOut();
	}
}
