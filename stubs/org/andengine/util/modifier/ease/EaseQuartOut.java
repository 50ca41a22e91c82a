// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuartOut extends EaseLinear {
	public static EaseQuartOut getInstance() {
		return new EaseQuartOut();
	}
}
