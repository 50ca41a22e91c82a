// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseSineOut extends EaseLinear {
	public static EaseSineOut getInstance() {
		return new EaseSineOut();
	}
}
