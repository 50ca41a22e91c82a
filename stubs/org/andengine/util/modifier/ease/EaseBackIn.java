// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseBackIn extends EaseLinear {
	public static EaseBackIn getInstance() {
		return new EaseBackIn();
	}
}
