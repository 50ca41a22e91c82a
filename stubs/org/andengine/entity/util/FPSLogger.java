// Stand-in for AndEngine (stubs/): logs the frames per second once a second.
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	private int mFrames;
	private float mSecondsElapsed;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mFrames++;
		mSecondsElapsed += pSecondsElapsed;
		if (mSecondsElapsed >= 1) {
			Log.d("AndEngine", "FPS: " + mFrames / mSecondsElapsed);
			mFrames = 0;
			mSecondsElapsed = 0;
		}
	}
}
