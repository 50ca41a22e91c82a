/*
 * A smooth camera that also holds a list of pressed bubbles. On each camera update it asks every
 * listed bubble that is not broken to update its state, before the camera's own smoothing step
 * runs. Bubbles are added and removed through the two mutators, and the getter hands out the live
 * list.
 */
package com.quavero.poppop;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.SmoothCamera;

public class PopPopZoomCamera extends SmoothCamera {
	// ===========================================================
	// Fields
	// ===========================================================

	private List<Bubble> mPressedBubbles;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public PopPopZoomCamera(float pX, float pY, float pWidth, float pHeight,
			float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight, pMaxVelocityX, pMaxVelocityY, pMaxZoomFactorChange);
		mPressedBubbles = new ArrayList<Bubble>();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
    
	public List<Bubble> getPressedBubbles() {
		return mPressedBubbles;
	}

	public void addPressedBubble(Bubble pBubble) {
		// Null and bubbles already in the list are ignored, so a bubble is updated at most once
		// per frame.
		if (pBubble != null && !mPressedBubbles.contains(pBubble)) {
			mPressedBubbles.add(pBubble);
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The list is walked with an iterator, so updateState must not add to or remove from it
		// during this loop.
		for (Bubble bubble : getPressedBubbles()) {
			if (bubble != null && !bubble.isBroken()) {
				bubble.updateState();
			}
		}
		// Bubble states are updated first; then the superclass advances position and zoom.
		super.onUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void removePressedBubble(final Bubble pBubble) {
		mPressedBubbles.remove(pBubble);
	}
}
