/*
 * Runs a bubble-popping round on top of MenuActivity. createSize works out an offset,
 * honeycomb-like grid geometry while the engine options are built, and onCreateResources and
 * loadCharacter load the bubble, background, ghost and sound assets. onCreateScene then lays out
 * one Bubble per cell. Each pop reports back through onBroken, which compares the shared pop
 * counter with the grid size and mShowGirlFaceCount to either end the round or switch to the scare
 * mode.
 */
package com.quavero.poppop;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Calendar;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public class PopActivity extends MenuActivity implements Bubble.BrokenListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int PADDING =15;

	/**
	 * The bubble image is one row of seven 160 by 160 tiles, matching the 7 by 1 tiling in
	 * onCreateResources.
	 */
	private static final int REGION_HEIGHT = 160;
	private static final int REGION_WIDTH = REGION_HEIGHT * 7;

	// ===========================================================
	// Fields
	// ===========================================================

	private Bubble[][] mBubbles;
	// number of popped bubbles
	private int mPoppedCount;

	// create game scene
	private Scene mScene;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas;
	private RepeatingSpriteBackground mBubbleBackground;

	// bubble texture region
	protected TiledTextureRegion mBubbleTextureRegion;
	/**
	 * Filled by createSize: a cell is a bubble plus paddingBubble, alternateHorizontal is half a
	 * cell and offsets every other column or row, and verticalMotion is how far neighbouring
	 * columns or rows overlap.
	 */
	private float widthCell;
	private float heightCell;
	private float alternateHorizontal;
	private float leftMargin;
	private float topMargin;
	private float verticalMotion;
	private float widthBubble;
	private float heightBubble;
	private float paddingBubble;
	/**
	 * After the one-shot scare animation finishes, this keeps the face looping frames 11 down to 7
	 * and back to 10, at 100 ms each.
	 */
	private AnimatedSprite.IAnimationListener mAnimateGirlFaceListener = new AnimatedSprite.IAnimationListener() {
		long[] frameTimes = new long[]{100, 100, 100 ,100 ,100 ,100 ,100, 100};
		int[] frames = new int[]{11, 10, 9, 8, 7, 8, 9,10};

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite ,int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite ,int pOldFrameIndex ,int pNewFrameIndex) {

		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite ,int pRemainingLoopCount ,int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			if (animatedGirl != null)
				animatedGirl.animate(frameTimes, frames, true);
		}

	};
	private int scarierWidth;
	private int scarierHeight;
	private String[] ghosts = new String[]{"be.png", "be2.png", "be3.png", "be4.png", "be5.png"};
	/**
	 * Cleared once the scare animation starts, so only the first scare after a first launch uses
	 * the fixed ghost.
	 */
	private boolean turnAvailable = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		final EngineOptions options = super.onCreateEngineOptions();
		options.getTouchOptions().setNeedsMultiTouch(true);
		options.getAudioOptions().setNeedsSound(true);
		// Sizing happens here because addBubbles later needs mBubbles and every geometry field
		// that createSize sets.
		createSize();
		return options;
	}

	private void createSize() {
		mBubbles = new Bubble[HEIGHT_COUNT][WIDTH_COUNT];

		paddingBubble = 5;
		float desireWidth = CAMERA_WIDTH - PADDING;
		float paddingTotal = paddingBubble * WIDTH_COUNT - paddingBubble;
		// Bubbles fill the camera minus PADDING, with gaps only between neighbours. A 480-wide
		// camera with WIDTH_COUNT 5 gives (465 - 20) / 5 = 89.
		widthBubble = (desireWidth - paddingTotal)/WIDTH_COUNT ;

		float desireHeight = CAMERA_HEIGHT - PADDING;
		paddingTotal = paddingBubble * HEIGHT_COUNT - paddingBubble;
		heightBubble = (desireHeight - paddingTotal)/HEIGHT_COUNT ;

		widthBubble = Math.min(widthBubble, heightBubble);
		heightBubble =  widthBubble;

		widthCell = widthBubble + paddingBubble;
		heightCell = heightBubble + paddingBubble;
		alternateHorizontal = widthCell / 2;
		verticalMotion = 12;

		// Outside fixed landscape, columns overlap and odd columns drop half a cell, so the column
		// span and the extra half cell of height are what get centred; landscape swaps rows and
		// columns.
		if (this.mScreenOrientationMode != ScreenOrientation.LANDSCAPE_FIXED) {
			leftMargin = (CAMERA_WIDTH - (widthCell - verticalMotion) *(WIDTH_COUNT - 1)  - widthBubble) / 2;
			topMargin = (CAMERA_HEIGHT - heightCell * HEIGHT_COUNT  - alternateHorizontal ) / 2;
		} else {
			leftMargin = (CAMERA_WIDTH - widthCell * WIDTH_COUNT  - alternateHorizontal ) / 2;
			topMargin = (CAMERA_HEIGHT - (heightCell- verticalMotion )*(HEIGHT_COUNT -1) - heightBubble) / 2;
		}

		scarierWidth = CAMERA_WIDTH - 20 ;
		scarierHeight = CAMERA_HEIGHT - 20;
		scarierWidth = Math.min(scarierWidth, scarierHeight );
		scarierHeight = scarierWidth;
	}

	@Override
	public void onCreateResources() {
		super.onCreateResources();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBubbleBackground = new RepeatingSpriteBackground(CAMERA_WIDTH, CAMERA_HEIGHT, this.getTextureManager(), AssetBitmapTextureAtlasSource.create(this.getAssets(), "gfx/background_bongbong.jpg"), this.getVertexBufferObjectManager());

		// load bubble texture region
		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), REGION_WIDTH, REGION_HEIGHT, TextureOptions.BILINEAR);
		mBubbleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "bubble.png", 0, 0, 7, 1);
		mBitmapTextureAtlas.load();
		loadCharacter();
		// load sound
		SoundFactory.setAssetBasePath("mfx/");
		// A failed load is only logged, so mPopSound or mShoutNoise can stay null; onShowMenuDone
		// checks mShoutNoise before use.
		try {
			mPopSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "WarterBubblePop.mp3");
			mShoutNoise = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "besmall_ok.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}


	@Override
	protected void resume() {
		super.resume();
		// The old ghost atlas is unloaded before loadCharacter replaces the field, so it is not
		// left loaded.
		this.mBuildableBitmapTextureAtlas.unload();
		loadCharacter();

		createMenuScene(MenuMode.SCARE_SHOW);
	}

	protected void loadCharacter() {
		try {
			// load girl texture
			mBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 3*512, 3*512, TextureOptions.NEAREST);

			// Before any scare on a first launch, the second ghosts entry is used; otherwise
			// randInt picks an index from 0 to ghosts.length - 1.
			int ghostIndex = useFixedGhost() ? 1 :randInt(0,ghosts.length-1);
			// 4 columns by 3 rows gives twelve frames, which the loop in mAnimateGirlFaceListener
			// indexes up to 11.
			mAnimatedGirlFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBuildableBitmapTextureAtlas, this, ghosts[ghostIndex], 4, 3);
			mBuildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			mBuildableBitmapTextureAtlas.load();

		} catch (Exception e) {
			Debug.e(e);
			e.printStackTrace();
		}
	}

	private boolean useFixedGhost() {
		return mIsFirstLaunch && turnAvailable;
	}

	@Override
	public Scene onCreateScene() {

		// create scene
		mScene = super.onCreateScene();
		mScene.setBackground(mBubbleBackground);
		// set correct rule for touching area
		mScene.setOnAreaTouchTraversalFrontToBack();

		// attach all bubbles to scene
		addBubbles();

		genShowGirlFaceMoment();
		// The bubble that got ACTION_DOWN keeps that pointer's later events even when the finger
		// slides onto an overlapping neighbour.
		mScene.setTouchAreaBindingOnActionDownEnabled(true);
		showMenu();

		return mScene;
	}

	/**
	 * Every bubble is stored at mBubbles[y][x] in both orientations, so setInitialState can walk
	 * it row by row. Each gets the pop sound, reports pops to this activity and is registered as a
	 * touch area.
	 */
	private void addBubbles() {
		// create bubble and correct size
		mPoppedCount = 0;

		if (this.mScreenOrientationMode != ScreenOrientation.LANDSCAPE_FIXED) {
			for (int x = 0; x < WIDTH_COUNT; x++) {
				for (int y = 0; y < HEIGHT_COUNT; y++) {
					float left = leftMargin + (x * (widthCell - verticalMotion));
					// Columns step right by a cell minus verticalMotion so they interlock, and odd
					// ones drop half a cell; the landscape loop does the same with rows.
					float top = x % 2 == 0 ? topMargin + (y * heightCell) : topMargin + alternateHorizontal + (y * heightCell);
					mBubbles[y][x] = new Bubble(left, top, widthBubble, heightBubble, mBubbleTextureRegion, this.getVertexBufferObjectManager(), this.mZoomSmoothCamera);
					mBubbles[y][x].setPopSound(mPopSound);
					mBubbles[y][x].setBrokenListener(this);
					mScene.attachChild(mBubbles[y][x]);
					mScene.registerTouchArea(mBubbles[y][x]);
				}
			}
		} else {
			for (int y = 0; y < HEIGHT_COUNT; y++) {
				for (int x = 0; x < WIDTH_COUNT; x++) {
					float left = leftMargin + (y % 2 == 0 ? x * widthCell : alternateHorizontal + x * widthCell);
					float top = topMargin + (y * (heightCell - verticalMotion));
					mBubbles[y][x] = new Bubble(left, top, widthBubble, heightBubble, mBubbleTextureRegion, this.getVertexBufferObjectManager(), this.mZoomSmoothCamera);
					mBubbles[y][x].setPopSound(mPopSound);
					mBubbles[y][x].setBrokenListener(this);
					mScene.attachChild(mBubbles[y][x]);
					mScene.registerTouchArea(mBubbles[y][x]);
				}
			}
		}
	}

	/**
	 * Reuses the existing bubbles and zeroes the counter, so onBroken counts the new round from
	 * zero.
	 */
	@Override
	protected void setInitialState() {
		mPoppedCount = 0;
		for (int y = 0; y < HEIGHT_COUNT; y++) {
			for (int x = 0; x < WIDTH_COUNT; x++) {
				mBubbles[y][x].initial();
			}
		}
	}

	@Override
	protected void resetGameState() {

	}

	@Override
	public void onBroken() {
		// if all bubbles were popped, finish the round and show an ad
		// else if girl is not showing, check if the girl face need to show
		mPoppedCount++;
		// The round ends once pops reach the cell count, e.g. 35 for a 5 by 7 grid, unless paused.
		if (!isGamePaused() && mPoppedCount >= WIDTH_COUNT * HEIGHT_COUNT) {
			finishPop();
			mMode = MenuMode.SECOND_TIME_START;
			rewardAmount--;
			showAd();
		} else if (mMode == MenuMode.SCARE_PAUSE && mPoppedCount == mShowGirlFaceCount) {
			rewardAmount--;
			showGirlFace();
		}
	}

	private void showGirlFace() {
		mMode = MenuMode.SCARE_SHOW;
		showMenu();
		if (animatedGirl != null) {
			// play scare face animation, 100 ms per frame
			turnAvailable = false;
			animatedGirl.animate(100, false,mAnimateGirlFaceListener);
		}
	}

	/**
	 * Only rounds finished in NORMAL_PAUSE use up a normal play; when none remain, the time play
	 * becomes available again is saved.
	 */
	private void finishPop() {
		if (mMode == MenuMode.NORMAL_PAUSE) {
			mRemainNormalPlayCount--;
			if (mRemainNormalPlayCount <= 0) {
				SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
				// store current time + 2 minutes
				Calendar now = Calendar.getInstance();
				// Calendar rolls minutes past 59 into the next hour, so 10:58 plus a MINUTES_WAIT
				// of 5 gives 11:03.
				now.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + MINUTES_WAIT);
				mLongTime2Play = now.getTime().getTime();

				if (timerItem != null)
					timerItem.updateRemainTime();

				editor.putLong(LAST_NORMAL, mLongTime2Play);
				editor.apply();
			}
		}
	}

	/**
	 * Only in SCARE_SHOW mode does finishing the menu save state and start the looping shout
	 * sound.
	 */
	@Override
	protected void onShowMenuDone() {
		if (mMode == MenuMode.SCARE_SHOW) {
			saveDataFromSharedPreferences();
			if (mShoutNoise != null) {
				mShoutNoise.setLooping(true);
				mShoutNoise.play();
			}
		}
	}

}
