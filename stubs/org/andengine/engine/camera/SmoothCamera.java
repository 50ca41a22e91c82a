// Stand-in for AndEngine (stubs/): never moves nor zooms, so it is a plain Camera.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}
}
