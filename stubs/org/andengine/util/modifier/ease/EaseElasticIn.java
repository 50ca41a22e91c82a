// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseElasticIn extends EaseLinear {
	public static EaseElasticIn getInstance() {
		return new EaseElasticIn();
	}
}
