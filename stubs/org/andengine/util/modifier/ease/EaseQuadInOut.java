// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuadInOut extends EaseLinear {
	public static EaseQuadInOut getInstance() {
		return new EaseQuadInOut();
	}
}
