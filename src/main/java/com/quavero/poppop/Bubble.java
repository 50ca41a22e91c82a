/*
 * A touchable tiled sprite that tracks whether a touch is inside its circle and bursts after being
 * held long enough. onAreaTouched only registers the bubble with the camera and records the
 * pressed flag. updateState then turns that flag into pressed or unPressed, followed by drawState.
 * On breaking, it plays the pop sound, picks a broken tile and notifies the listener; initial
 * resets everything so the sprite can be reused.
 */
package com.quavero.poppop;

import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 气泡
 */

public class Bubble extends TiledSprite {

    private static final int PRESS_RANGE = 100;
    /**
     * Because the check is ++level > 12, the bubble breaks on the 13th consecutive pressed update.
     */
    private static final int MAX_PRESSED_LEVEL = 12;

    private final PopPopZoomCamera mPopPopZoomCamera;
    private int mPressedLevel;
    private boolean broken;
    private boolean mPressed;

    /**
     * This is the tile shown once broken; tile 0 is the intact bubble.
     */
    private int mBrokenIndex;

    private BrokenListener mBrokenListener;
    private Sound mPopSound;

    public void initial() {
        mPressedLevel = 0;
        broken = false;
        mPressed = false;
        mBrokenIndex = 1;
        setCurrentTileIndex(0);
    }

    public void setBrokenListener(BrokenListener listener) {
        mBrokenListener = listener;
    }

    public Bubble(float x, float y, float width, float height, ITiledTextureRegion bubbleTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, PopPopZoomCamera popPopZoomCamera) {
        super(x, y, width, height, bubbleTextureRegion, vertexBufferObjectManager);
        mPopPopZoomCamera = popPopZoomCamera;
        initial();
    }

    /**
     * 检测气泡位置，是否多点同时触发改气泡
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!broken) {
            mPopPopZoomCamera.addPressedBubble(this);
            switch (pSceneTouchEvent.getAction()) {

                case TouchEvent.ACTION_UP:
                case TouchEvent.ACTION_CANCEL:
                case TouchEvent.ACTION_OUTSIDE:
                    mPressed = false;
                    break;
                case TouchEvent.ACTION_DOWN:
                case TouchEvent.ACTION_MOVE:
                    // A press counts only inside the inscribed circle, not the whole sprite
                    // rectangle.
                    mPressed = isInside(pTouchAreaLocalX, pTouchAreaLocalY);

                    break;
            }
        }
        // This returns true even when the bubble is broken, so the event is consumed either way.
        return true;
    }

    private boolean isInside(float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean inside = (pTouchAreaLocalX > 0 && pTouchAreaLocalX < mWidth && pTouchAreaLocalY > 0
                && pTouchAreaLocalY < mHeight);
        if (inside) {
            float x = pTouchAreaLocalX - getScaleCenterX();
            float y = pTouchAreaLocalY - getScaleCenterY();
            double distance = Math.sqrt(x * x + y * y);
            // The radius is half the height, measured from the scale centre. For example, on a
            // 100x100 bubble with centre (50,50), a touch at (90,90) is about 56.6 away, which is
            // more than 50, so it is outside.
            inside = distance <= mHeight / 2;
        }
        return inside;
    }

    public boolean isBroken() {
        return broken;
    }

    public void drawState(boolean pressed) {
        if (broken) {
            setScale(1);
            setCurrentTileIndex(mBrokenIndex);
        } else {
            if (pressed) {
                // Scale compounds each update rather than being set absolutely; at level 12 it
                // multiplies by 1.01 per frame.
                setScale(getScaleX() * (1 + mPressedLevel / 1200f));
            } else {
                setScale(1);
            }
        }
    }

    public void pressed() {
        if (!broken) {
            broken = (++mPressedLevel) > MAX_PRESSED_LEVEL;
            if (broken) {
                if (null != mPopSound) {
                    mPopSound.play();
                }
                // nextInt(6)+1 yields broken tiles 1 to 6.
                mBrokenIndex = new Random().nextInt(6) + 1;
                if (null != mBrokenListener) {
                    mBrokenListener.onBroken();
                }
            }
        }
    }

    public void unPressed() {
        // Releasing before the break resets progress to zero, so the hold must be unbroken.
        if (!broken)
            mPressedLevel = 0;
    }

    public void updateState() {
        if (mPressed) {
            pressed();
        } else {
            unPressed();
        }
        drawState(mPressed);
    }

    public interface BrokenListener {
        void onBroken();
    }

    public void setPopSound(Sound pPopSound) {
        mPopSound = pPopSound;
    }
}
