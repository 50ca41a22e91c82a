// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseBounceOut extends EaseLinear {
	public static EaseBounceOut getInstance() {
		return new EaseBounceOut();
	}
}
