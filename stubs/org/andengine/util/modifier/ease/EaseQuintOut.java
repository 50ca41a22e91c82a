// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuintOut extends EaseLinear {
	public static EaseQuintOut getInstance() {
		return new EaseQuintOut();
	}
}
