// Stand-in for AndEngine (stubs/): nothing is drawn, so it sizes nothing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
