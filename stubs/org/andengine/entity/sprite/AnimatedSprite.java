// Stand-in for AndEngine (stubs/): a tiled sprite that steps through frames as the updates' time
// passes, telling its listener of the start, each frame, each loop's end and the finish.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Neither animate overload checks that pFrameDurations and pFrames have the same length, unlike
 * AndEngine, which throws an IllegalArgumentException when they differ; here a shorter
 * pFrameDurations fails with an ArrayIndexOutOfBoundsException in onUpdate once the frame index
 * passes its end.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int[] mFrames;
	private boolean mLoop;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private int mFrameIndex;
	private float mFrameMillisElapsed;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Steps through every tile of the region, pFrameDurationEach ms each.
	 */
	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final int tileCount = mTiledTextureRegion.getTileCount();
		final long[] frameDurations = new long[tileCount];
		final int[] frames = new int[tileCount];
		for (int i = 0; i < tileCount; i++) {
			frameDurations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		animate(frameDurations, frames, pLoop, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		animate(pFrameDurations, pFrames, pLoop, null);
	}

	private void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mFrameIndex = 0;
		mFrameMillisElapsed = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFrames[0]);
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoop ? LOOP_CONTINUOUS : 0);
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mFrameMillisElapsed += pSecondsElapsed * 1000;
		while (mFrameMillisElapsed >= mFrameDurations[mFrameIndex]) {
			mFrameMillisElapsed -= mFrameDurations[mFrameIndex];
			final int oldFrame = mFrames[mFrameIndex];
			if (++mFrameIndex == mFrames.length) {
				if (!mLoop) {
					mFrameIndex--;
					mAnimationRunning = false;
					if (mAnimationListener != null) {
						// The listener may start a new animation here.
						mAnimationListener.onAnimationFinished(this);
					}
					return;
				}
				mFrameIndex = 0;
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationLoopFinished(this, LOOP_CONTINUOUS, LOOP_CONTINUOUS);
				}
			}
			setCurrentTileIndex(mFrames[mFrameIndex]);
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationFrameChanged(this, oldFrame, mFrames[mFrameIndex]);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
