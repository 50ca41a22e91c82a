// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseStrongIn extends EaseLinear {
	public static EaseStrongIn getInstance() {
		return new EaseStrongIn();
	}
}
