/*
 * End-to-end tests of the game, each started from the launcher intent through GameDriver, so the
 * splash, preferences, engine frames and touches all run as on a device. Tests reach the game's
 * state through its package-visible fields, and use reflection for private ones such as
 * mRewardedAd and useFixedGhost. Each one-second wait is frames(60), which slides a menu in, and
 * frames(50) lets a closing menu slide out. Helpers at the end check bounds, overlap and AndEngine
 * error logs, and can break bubbles without touch events.
 */
package com.quavero.poppop;

import static com.quavero.poppop.GameDriver.bubbles;
import static com.quavero.poppop.GameDriver.click;
import static com.quavero.poppop.GameDriver.frames;
import static com.quavero.poppop.GameDriver.get;
import static com.quavero.poppop.GameDriver.ids;
import static com.quavero.poppop.GameDriver.launch;
import static com.quavero.poppop.GameDriver.launchAgain;
import static com.quavero.poppop.GameDriver.middleX;
import static com.quavero.poppop.GameDriver.middleY;
import static com.quavero.poppop.GameDriver.places;
import static com.quavero.poppop.GameDriver.play;
import static com.quavero.poppop.GameDriver.pop;
import static com.quavero.poppop.GameDriver.prefs;
import static com.quavero.poppop.GameDriver.set;
import static com.quavero.poppop.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * One test for each thing the game sets out to do, started from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Expected tile ids in layout order for the first start menu, the later start menu and the
	 * pause menu. They are compared as whole lists, so order matters as well as membership.
	 */
	private static final List<Integer> START = Arrays.asList(1, 5, 6, 7, 100);
	private static final List<Integer> LATER_START = Arrays.asList(3, 4, 5, 6, 7, 100);
	private static final List<Integer> PAUSE = Arrays.asList(2, 5, 6, 7, 100);

	@Test
	public void launchStartsTheGameAndLeavesNoSplash() throws Exception {
		// The splash must both forward to PopActivity and finish itself, so Back cannot return to
		// it.
		final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		final Activity splash = GameDriver.start(launcher).get();
		assertTrue(splash instanceof SplashActivity);
		assertTrue(splash.isFinishing());
		assertEquals(PopActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstScreenSlidesTheStartMenuInOverTheGrid() throws Exception {
		// launch() stops before any frame runs, so the menu tiles are still outside the camera
		// here. Only the 60 frames below bring them on screen.
		final PopActivity game = launch().get();
		assertEquals(MenuMode.FIRST_TIME_START, game.mMode);
		assertEquals(START, ids(game.mMenuScene));
		assertTrue(game.mMainScene.hasChildScene());
		assertEquals(40, bubbles(game).size());
		assertFalse(assetErrorLogged());
		for (PopPopMenuItem tile : ((QuiltViewBase) game.mMenuScene).views) {
			assertFalse(onScreen(game, tile));
		}
		frames(60);
		for (PopPopMenuItem tile : ((QuiltViewBase) game.mMenuScene).views) {
			assertTrue(onScreen(game, tile));
		}

		// launchAgain stores FIRST_LAUNCH as false, and that alone switches the start to the later
		// mode and its extra tiles.
		final PopActivity later = launchAgain().get();
		assertEquals(MenuMode.SECOND_TIME_START, later.mMode);
		assertEquals(LATER_START, ids(later.mMenuScene));
	}

	@Test
	public void playClosesTheMenuAndStartsAScareWithTheFixedGhost() throws Exception {
		// The fixed ghost is expected on the very first scare round, before any face has been
		// shown.
		final PopActivity game = play(launch().get());
		assertEquals(MenuMode.SCARE_PAUSE, game.mMode);
		assertFalse(game.mMainScene.hasChildScene());
		assertTrue(fixedGhost(game));
	}

	@Test
	public void heldFingersPopTheirBubblesOnTheThirteenthFrame() throws Exception {
		final PopActivity game = play(launch().get());
		// Stopping the sound first means the isPlaying check below can only pass if the pop itself
		// played it again.
		game.mPopSound.stop();
		final Bubble one = bubbles(game).get(17);
		final Bubble two = bubbles(game).get(22);
		touch(game, MotionEvent.ACTION_DOWN, middleX(one), middleY(one));
		// The second pointer's index, 1, is shifted into the action bits, and both pointers are
		// sent, as Android reports a second finger going down.
		touch(game, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, middleX(one), middleY(one), middleX(two), middleY(two));
		// A hold of 12 frames must leave both bubbles whole, and the 13th frame pops both at once.
		frames(12);
		assertFalse(one.isBroken() || two.isBroken());
		frames(1);
		assertTrue(one.isBroken() && two.isBroken());
		// The popped bubble should show one of the broken tiles, 1 to 6, never the whole tile 0.
		assertTrue(one.getCurrentTileIndex() >= 1 && one.getCurrentTileIndex() <= 6);
		assertTrue(game.mPopSound.isPlaying());
	}

	@Test
	public void scareShowsTheFaceAtTheDrawnCountThenLoopsIt() throws Exception {
		final PopActivity game = play(launch().get());
		// Popping one fewer than the drawn count keeps the round in pause mode, so the face
		// appears exactly on the count-th pop.
		pop(game, game.mShowGirlFaceCount - 1);
		assertEquals(MenuMode.SCARE_PAUSE, game.mMode);
		pop(game, 1);
		assertEquals(MenuMode.SCARE_SHOW, game.mMode);
		assertTrue(game.mMainScene.hasChildScene());
		assertEquals(game.CAMERA_WIDTH, game.animatedGirl.getWidth(), 0);
		assertEquals(game.CAMERA_HEIGHT, game.animatedGirl.getHeight(), 0);
		assertTrue(game.mShoutNoise.isPlaying() && game.mShoutNoise.isLooping());
		// The scare itself writes FIRST_LAUNCH as false, so the next launch counts as a later one.
		assertFalse(prefs().getBoolean("FIRST_LAUNCH", true));
		frames(6);
		assertEquals(0, game.animatedGirl.getCurrentTileIndex());
		final List<Integer> shown = new ArrayList<Integer>();
		// Records the face's tile only when it changes, over 200 frames, so the list below shows
		// the order of tiles and not how long each one lasts.
		for (int frame = 0; frame < 200; frame++) {
			final int tile = game.animatedGirl.getCurrentTileIndex();
			if (shown.isEmpty() || shown.get(shown.size() - 1) != tile) {
				shown.add(tile);
			}
			frames(1);
		}
		// The face plays tiles 0 to 11 once, then swings back and forth between 7 and 11, for
		// example 11, 10, 9, 8, 7, 8 and so on.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 10, 9, 8, 7, 8, 9, 10, 11, 10), shown.subList(0, 21));
	}

	@Test
	public void backLeavesTheScareForTheMenuWithANewGhost() throws Exception {
		final PopActivity game = play(launch().get());
		pop(game, game.mShowGirlFaceCount);
		// Keeps the face region so the check after Back can prove that a different ghost was
		// loaded.
		final Object face = game.mAnimatedGirlFaceTextureRegion;
		game.onBackPressed();
		assertEquals(MenuMode.SECOND_TIME_START, game.mMode);
		assertEquals(LATER_START, ids(game.mMenuScene));
		assertTrue(game.mMainScene.hasChildScene());
		assertFalse(game.mShoutNoise.isPlaying());
		// Leaving the scare leaves rewardAmount at 1 once the ad step has run.
		assertEquals(1, game.rewardAmount);
		assertNotSame(face, game.mAnimatedGirlFaceTextureRegion);
		assertFalse(fixedGhost(game));
		assertFalse(assetErrorLogged());
	}

	@Test
	public void scareFromTheMenuStartsAWholeRoundWithANewCountUnderAnAd() throws Exception {
		final PopActivity game = launchAgain().get();
		frames(60);
		// Breaking three bubbles first means the check that all bubbles are whole proves the scare
		// start renews the grid.
		breakSome(game);
		// Setting -1, which a draw can never give, proves the count is drawn again. 16 to 32 is
		// 40% to 80% of the 40 bubbles.
		game.mShowGirlFaceCount = -1;
		click(game, MenuActivity.MENU_SCARE);
		assertEquals(MenuMode.SCARE_PAUSE, game.mMode);
		assertTrue(game.mShowGirlFaceCount >= 16 && game.mShowGirlFaceCount <= 32);
		assertEquals(1, game.rewardAmount);
		for (Bubble bubble : bubbles(game)) {
			assertFalse(bubble.isBroken());
		}
		frames(50);
		assertFalse(game.mMainScene.hasChildScene());
	}

	@Test
	public void normalRoundEndsWhenEveryBubblePopsAndLocksTheNextOne() throws Exception {
		final PopActivity game = launchAgain().get();
		frames(60);
		// If the normal start did not renew these three broken bubbles, the 39 pops below would
		// break every bubble and end the round too early.
		breakSome(game);
		click(game, MenuActivity.MENU_NORMAL);
		frames(50);
		assertEquals(MenuMode.NORMAL_PAUSE, game.mMode);
		pop(game, 39);
		assertFalse(game.mMainScene.hasChildScene());
		pop(game, 1);
		// The lock is saved as about two minutes, 120000 ms, past now, with 5 s allowed for slow
		// test runs.
		assertEquals(System.currentTimeMillis() + 120000, prefs().getLong("LAST_NORMAL", 0), 5000);
		assertEquals(MenuMode.SECOND_TIME_START, game.mMode);
		assertEquals(LATER_START, ids(game.mMenuScene));
		assertTrue(game.mMainScene.hasChildScene());
	}

	@Test
	public void pauseMenuResumesTheRoundAndOpensAgain() throws Exception {
		final ActivityController<PopActivity> controller = launch();
		final PopActivity game = play(controller.get());
		pop(game, 1);
		// The menu key opens the pause menu, which has its own tile set.
		game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(PAUSE, ids(game.mMenuScene));
		frames(60);
		final List<Float> places = places(game.mMenuScene);
		click(game, MenuActivity.MENU_RESUME);
		frames(50);
		assertFalse(game.mMainScene.hasChildScene());
		// Resuming keeps the round, so the bubble popped before the pause stays broken.
		assertTrue(bubbles(game).get(0).isBroken());

		// Pausing the activity opens the pause menu by itself, and after resume the tiles must
		// come back to the same places as before.
		controller.pause();
		assertEquals(PAUSE, ids(game.mMenuScene));
		assertTrue(game.mMainScene.hasChildScene());
		controller.resume();
		frames(60);
		assertEquals(places, places(game.mMenuScene));
		click(game, MenuActivity.MENU_RESUME);
		frames(50);
		assertFalse(game.mMainScene.hasChildScene());
	}

	@Test
	public void shareOpensTheChooserWithSubjectAndLink() throws Exception {
		final PopActivity game = launch().get();
		frames(60);
		click(game, MenuActivity.MENU_SHARE);
		final Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(game.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(game.getString(R.string.share_link), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheStorePageOrElseTheWebPage() throws Exception {
		final PopActivity game = launch().get();
		frames(60);
		click(game, MenuActivity.MENU_RATE);
		// The first rate click opens the store's market URI, which Robolectric records without
		// resolving it.
		assertEquals("market://details?id=com.quavero.poppop", shadowOf(game).getNextStartedActivity().getDataString());

		final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quavero.poppop"));
		final ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registering only a browser for the web page and turning on activity checks makes the
		// market intent unresolvable. The second click must then fall back to the web page.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(game.getApplication()).checkActivities(true);
		click(game, MenuActivity.MENU_RATE);
		assertEquals(web.getDataString(), shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void aboutOpensTheAboutScreen() throws Exception {
		final PopActivity game = launch().get();
		frames(60);
		click(game, MenuActivity.MENU_ABOUT);
		final Activity about = GameDriver.start(shadowOf(game).getNextStartedActivity()).get();
		final TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// The about screen's text is the app name and the version name joined by a space.
		assertEquals("PopPop 1.112", text.getText().toString());
	}

	@Test
	public void quitClosesTheGame() throws Exception {
		final PopActivity game = launch().get();
		frames(60);
		click(game, MenuActivity.MENU_QUIT);
		assertTrue(game.isFinishing());
	}

	@Test
	public void rewardedAdShowsWhenDueAndIsReplaced() throws Exception {
		final PopActivity game = launchAgain().get();
		frames(60);
		// An ad is loaded once the start menu is up. The object is kept to check that it is
		// replaced after being shown.
		final Object loaded = get(game, "mRewardedAd");
		assertNotNull(loaded);
		click(game, MenuActivity.MENU_NORMAL);
		frames(50);
		// Popping all 40 bubbles ends the round, shows the ad and brings the menu back. One more
		// frame loads a new ad object.
		pop(game, 40);
		assertEquals(1, game.rewardAmount);
		assertTrue(game.mMainScene.hasChildScene());
		frames(1);
		final Object next = get(game, "mRewardedAd");
		assertNotNull(next);
		assertNotSame(loaded, next);

		// A scare start right after the ad must neither show the new ad nor change rewardAmount.
		click(game, MenuActivity.MENU_SCARE);
		assertEquals(1, game.rewardAmount);
		assertSame(next, get(game, "mRewardedAd"));
	}

	@Test
	public void adClosedBeforeItsRewardStillBringsTheMenuBack() throws Exception {
		final PopActivity game = play(launch().get());
		pop(game, game.mShowGirlFaceCount);
		// Takes the game's own dismissal callback from the loaded ad. The fake ad below calls it
		// without granting a reward, as a player who closes the ad early would.
		final FullScreenContentCallback callback = (FullScreenContentCallback) get(get(game, "mRewardedAd"), "mFullScreenContentCallback");
		set(game, "mRewardedAd", new RewardedAd() {
			@Override
			public void show(final Activity pActivity, final OnUserEarnedRewardListener pRewardListener) {
				callback.onAdDismissedFullScreenContent();
			}
		});
		game.onBackPressed();
		assertEquals(LATER_START, ids(game.mMenuScene));
		assertTrue(game.mMainScene.hasChildScene());
	}

	@Test
	@Config(qualifiers = "w360dp-h780dp-xxhdpi")
	public void gridAndMenuFitThePhoneScreen() throws Exception {
		final PopActivity game = launch().get();
		frames(60);
		// 360 x 780 dp at xxhdpi (3 pixels per dp) gives a camera of 1080 x 2340 pixels.
		assertEquals(1080, game.CAMERA_WIDTH);
		assertEquals(2340, game.CAMERA_HEIGHT);
		final List<Bubble> bubbles = bubbles(game);
		float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
		for (Bubble bubble : bubbles) {
			assertEquals(bubble.getWidth(), bubble.getHeight(), 0);
			left = Math.min(left, bubble.getX());
			top = Math.min(top, bubble.getY());
			right = Math.max(right, bubble.getX() + bubble.getWidth());
			bottom = Math.max(bottom, bubble.getY() + bubble.getHeight());
		}
		// The grid is centred: the side margins match within 1 pixel, and the top and bottom
		// margins match within 5.
		assertEquals(left, game.CAMERA_WIDTH - right, 1);
		assertEquals(top, game.CAMERA_HEIGHT - bottom, 5);
		// The second bubble of the first row array sits (width + 5) / 2 lower than the first.
		assertEquals((bubbles.get(0).getWidth() + 5) / 2, bubbles.get(1).getY() - bubbles.get(0).getY(), 0.01);
		final QuiltViewBase menu = (QuiltViewBase) game.mMenuScene;
		// The last tile must close its row, and no two tiles may share any area.
		assertTrue(menu.views.get(menu.views.size() - 1).isEndOfRow());
		for (PopPopMenuItem tile : menu.views) {
			assertTrue(onScreen(game, tile));
			for (PopPopMenuItem other : menu.views) {
				assertTrue(tile == other || !overlap(tile, other));
			}
		}
	}

	@Test
	@Config(qualifiers = "w400dp-h680dp-xhdpi")
	public void gridAndMenuFitAScreenThatLeavesSpareColumnPixels() throws Exception {
		// A 400 x 680 dp screen at xhdpi is 800 x 1360 pixels. Every bubble and tile must still
		// fit fully inside it.
		final PopActivity game = launch().get();
		frames(60);
		for (Bubble bubble : bubbles(game)) {
			assertTrue(onScreen(game, bubble));
		}
		for (PopPopMenuItem tile : ((QuiltViewBase) game.mMenuScene).views) {
			assertTrue(onScreen(game, tile));
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	static boolean onScreen(final PopActivity game, final Entity tile) {
		// Edges are inclusive, so an entity flush with the camera's border still counts as on
		// screen.
		return tile.getX() >= 0 && tile.getY() >= 0 && tile.getX() + tile.getWidth() <= game.CAMERA_WIDTH && tile.getY() + tile.getHeight() <= game.CAMERA_HEIGHT;
	}

	/**
	 * Strict comparisons mean that tiles which only share an edge, such as one ending at x 100 and
	 * the next starting there, do not overlap.
	 */
	static boolean overlap(final Entity one, final Entity two) {
		return one.getX() < two.getX() + two.getWidth() && two.getX() < one.getX() + one.getWidth()
				&& one.getY() < two.getY() + two.getHeight() && two.getY() < one.getY() + one.getHeight();
	}

	/**
	 * Calls pressed() 13 times, the frame count a held finger needs, so the three bubbles break
	 * without any touch events or engine frames.
	 */
	private static void breakSome(final PopActivity game) throws Exception {
		for (Bubble bubble : bubbles(game).subList(0, 3)) {
			for (int frame = 0; frame < 13; frame++) {
				bubble.pressed();
			}
		}
	}

	/**
	 * useFixedGhost is private, so it is called through reflection.
	 */
	private static boolean fixedGhost(final PopActivity game) throws Exception {
		final Method useFixedGhost = PopActivity.class.getDeclaredMethod("useFixedGhost");
		useFixedGhost.setAccessible(true);
		return (Boolean) useFixedGhost.invoke(game);
	}

	/**
	 * Any ERROR-level entry under the AndEngine tag, such as a failed asset load, counts as an
	 * error.
	 */
	private static boolean assetErrorLogged() {
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("AndEngine")) {
			if (log.type == Log.ERROR) {
				return true;
			}
		}
		return false;
	}
}
