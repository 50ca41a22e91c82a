// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuadIn extends EaseLinear {
	public static EaseQuadIn getInstance() {
		return new EaseQuadIn();
	}
}
