// Stand-in for AndEngine (stubs/): the part of the scene that is shown, in scene units.
package org.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthRaw() {
		return mWidth;
	}

	public float getHeightRaw() {
		return mHeight;
	}

	public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
		// Nothing is drawn, so there is nothing to clip.
	}

	public void onUpdate(final float pSecondsElapsed) {
	}
}
