// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseStrongInOut extends EaseLinear {
	public static EaseStrongInOut getInstance() {
		return new EaseStrongInOut();
	}
}
