// Stand-in for AndEngine (stubs/): an Activity that builds the Engine, its resources and its scene,
// hands every touch of its plain View to the engine, and updates the engine once a frame while
// it is resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * AndEngine loads resources and builds the scene once its GL surface exists, and updates the
 * engine on its own update thread. This stub does both in onCreate and updates on the main thread
 * through a Handler, so touches and updates never run at once.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final long FRAME_MILLIS = 1000 / 60;

	// ===========================================================
	// Fields
	// ===========================================================

	protected Engine mEngine;
	private boolean mGamePaused = true;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mLastFrameMillis;
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			mEngine.onUpdate((now - mLastFrameMillis) / 1000f);
			mLastFrameMillis = now;
			mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		onCreateResources();
		mEngine.setScene(onCreateScene());
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pMotionEvent) {
				return mEngine.onTouch(this, pMotionEvent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGamePaused = false;
		mLastFrameMillis = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGamePaused = true;
		mHandler.removeCallbacks(mFrame);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isGamePaused() {
		return mGamePaused;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}
}
