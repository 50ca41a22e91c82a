// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuadOut extends EaseLinear {
	public static EaseQuadOut getInstance() {
		return new EaseQuadOut();
	}
}
