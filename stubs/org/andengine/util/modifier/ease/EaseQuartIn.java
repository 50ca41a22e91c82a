// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseQuartIn extends EaseLinear {
	public static EaseQuartIn getInstance() {
		return new EaseQuartIn();
	}
}
