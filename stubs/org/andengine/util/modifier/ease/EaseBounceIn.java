// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseBounceIn extends EaseLinear {
	public static EaseBounceIn getInstance() {
		return new EaseBounceIn();
	}
}
