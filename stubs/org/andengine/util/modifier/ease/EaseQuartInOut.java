// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuartInOut extends EaseLinear {
	public static EaseQuartInOut getInstance() {
		return new EaseQuartInOut();
	}
}
