// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseBounceInOut extends EaseLinear {
	public static EaseBounceInOut getInstance() {
		return new EaseBounceInOut();
	}
}
