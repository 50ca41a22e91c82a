// Stand-in for AndEngine (stubs/): runs the update handlers, the scene and the camera once a frame,
// and hands touches to the scene. It draws nothing.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Nothing runs a frame by itself: the caller must invoke onUpdate, unlike AndEngine, whose Engine
 * drives updates from its own update thread once started.
 */
public class Engine {
	// ===========================================================
	// Fields
	// ===========================================================

	private final EngineOptions mEngineOptions;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final SoundManager mSoundManager = new SoundManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	// ===========================================================
	// Constructors
	// ===========================================================

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * Always returns the manager, whereas AndEngine throws here unless sound was enabled in the
	 * engine options.
	 */
	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mEngineOptions.getCamera().onUpdate(pSecondsElapsed);
	}

	/**
	 * Hands each pointer of the event to the scene as a TouchEvent in scene coordinates: the view's
	 * pixels scaled to the camera's size. Without multi-touch only the first pointer counts.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (mScene == null) {
			return false;
		}
		final Camera camera = mEngineOptions.getCamera();
		final float scaleX = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		final int action = pMotionEvent.getActionMasked();
		final int pointerCount = mEngineOptions.getTouchOptions().needsMultiTouch() ? pMotionEvent.getPointerCount() : 1;
		for (int i = 0; i < pointerCount; i++) {
			final int touchAction;
			if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
				touchAction = action;
			} else if (i != pMotionEvent.getActionIndex()) {
				continue;
			} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				touchAction = TouchEvent.ACTION_DOWN;
			} else {
				touchAction = TouchEvent.ACTION_UP;
			}
			mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX(i) * scaleX, pMotionEvent.getY(i) * scaleY, touchAction, pMotionEvent.getPointerId(i)));
		}
		return true;
	}
}
