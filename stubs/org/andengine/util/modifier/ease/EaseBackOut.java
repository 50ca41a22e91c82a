// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseBackOut extends EaseLinear {
	public static EaseBackOut getInstance() {
		return new EaseBackOut();
	}
}
