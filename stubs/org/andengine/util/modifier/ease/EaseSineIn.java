// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseSineIn extends EaseLinear {
	public static EaseSineIn getInstance() {
		return new EaseSineIn();
	}
}
