// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseStrongOut extends EaseLinear {
	public static EaseStrongOut getInstance() {
		return new EaseStrongOut();
	}
}
