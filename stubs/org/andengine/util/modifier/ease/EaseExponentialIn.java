// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseExponentialIn extends EaseLinear {
	public static EaseExponentialIn getInstance() {
		return new EaseExponentialIn();
	}
}
