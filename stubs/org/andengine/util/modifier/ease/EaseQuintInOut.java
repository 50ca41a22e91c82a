// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuintInOut extends EaseLinear {
	public static EaseQuintInOut getInstance() {
		return new EaseQuintInOut();
	}
}
