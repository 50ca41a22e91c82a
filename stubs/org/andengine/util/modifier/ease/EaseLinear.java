// Stand-in for AndEngine (stubs/): every Ease class of the stand-in eases linearly.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	public static EaseLinear getInstance() {
		return new EaseLinear();
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
	}
}
