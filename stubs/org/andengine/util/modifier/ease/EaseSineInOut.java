// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseSineInOut extends EaseLinear {
	public static EaseSineInOut getInstance() {
		return new EaseSineInOut();
	}
}
