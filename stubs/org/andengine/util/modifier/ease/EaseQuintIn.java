// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuintIn extends EaseLinear {
	public static EaseQuintIn getInstance() {
		return new EaseQuintIn();
	}
}
