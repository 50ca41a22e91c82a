// Stand-in for AndEngine (stubs/): eases linearly.
package org.andengine.util.modifier.ease;

public class EaseElasticOut extends EaseLinear {
	public static EaseElasticOut getInstance() {
		return new EaseElasticOut();
	}
}
