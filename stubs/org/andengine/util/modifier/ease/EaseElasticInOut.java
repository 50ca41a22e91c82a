// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseElasticInOut extends EaseLinear {
	public static EaseElasticInOut getInstance() {
		return new EaseElasticInOut();
	}
}
