/*
 * Unit tests that drive the game's parts directly, without touch dispatch or a running looper,
 * plus a few activity checks. Bubbles are touched with AndEngine TouchEvents and stepped by
 * calling the shared camera's onUpdate once per frame. Menu tiles, quilt layout, slide animation
 * and modifiers are checked with worked numbers. The activity tests change preferences, fields and
 * the ad object to reach branches that the end-to-end jobs do not reach.
 */
package com.quavero.poppop;

import static com.quavero.poppop.GameDriver.frames;
import static com.quavero.poppop.GameDriver.launch;
import static com.quavero.poppop.GameDriver.prefs;
import static com.quavero.poppop.GameDriver.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseLinear;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * One update step is a sixtieth of a second, so 13 calls stand for 13 frames.
	 */
	private static final float FRAME = 1 / 60f;

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	/**
	 * A 320 x 470 camera shared by the bubbles and the quilts. JUnit builds a new test object for
	 * each test, so no state carries over between tests.
	 */
	private final PopPopZoomCamera mCamera = new PopPopZoomCamera(0, 0, 320, 470, 0, 0, 0.1f);

	// ===========================================================
	// Bubble and PopPopZoomCamera
	// ===========================================================

	@Test
	public void bubblePopsOnlyUnderAnUnbrokenHoldInsideItsCircle() {
		// None of these attempts may pop the bubble. A 12-frame hold ends too soon. Moving out to
		// x 120, past the 100-wide bubble, breaks the hold even after moving back. The corner
		// point 6,6 is inside the box but about 62 from the centre, outside the 50 radius.
		final Bubble bubble = bubble();
		touch(bubble, TouchEvent.ACTION_DOWN, 50, 50);
		update(12);
		touch(bubble, TouchEvent.ACTION_UP, 50, 50);
		update(1);
		touch(bubble, TouchEvent.ACTION_DOWN, 50, 50);
		update(6);
		touch(bubble, TouchEvent.ACTION_MOVE, 120, 50);
		update(1);
		touch(bubble, TouchEvent.ACTION_MOVE, 50, 50);
		update(12);
		touch(bubble, TouchEvent.ACTION_DOWN, 6, 6);
		update(20);
		assertFalse(bubble.isBroken());

		touch(bubble, TouchEvent.ACTION_DOWN, 50, 50);
		// After 13 frames the bubble pops. Further updates and touches must not change the broken
		// tile it shows.
		update(13);
		final int tile = bubble.getCurrentTileIndex();
		bubble.updateState();
		touch(bubble, TouchEvent.ACTION_DOWN, 50, 50);
		bubble.updateState();
		assertTrue(bubble.isBroken());
		assertEquals(tile, bubble.getCurrentTileIndex());
	}

	@Test
	public void cameraUpdatesEachBubbleOnceAFrameAndSkipsPoppedOnes() {
		final Bubble bubble = bubble();
		touch(bubble, TouchEvent.ACTION_DOWN, 50, 50);
		// A down and a move in the same frame must count as one frame, so 12 updates still leave
		// the bubble whole.
		touch(bubble, TouchEvent.ACTION_MOVE, 50, 50);
		update(12);
		assertFalse(bubble.isBroken());
		update(1);
		// The scale set after the pop must survive another camera frame, which shows that the
		// camera leaves popped bubbles alone.
		bubble.setScale(2);
		update(1);
		assertEquals(2, bubble.getScaleX(), 0);
	}

	// ===========================================================
	// QuiltViewBase, QuiltViewPatch and PopPopMenuItem
	// ===========================================================

	@Test
	public void quiltColumnsStepWithTheViewWidth() {
		final QuiltViewBase quilt = new QuiltViewBase(mCamera, mVertexBufferObjectManager);
		// Each pair is a view width and the column count it gives. For example, 800 gives 3
		// columns and a base width of 800 / 3 = 266 by integer division, while 801 gives 4.
		final int[][] widthColumns = { { 499, 2 }, { 500, 3 }, { 800, 3 }, { 801, 4 }, { 1200, 4 }, { 1201, 5 }, { 1600, 5 }, { 1601, 6 } };
		for (int[] step : widthColumns) {
			quilt.view_width = step[0];
			assertEquals(step[0] / step[1], quilt.getBaseWidth());
			assertEquals(step[1], quilt.columns);
		}
	}

	@Test
	public void quiltTilesTakeOneCellButTheLastClosesItsRow() {
		// A 1080 wide view gives 4 columns of 270. Six tiles fill a row of four, and the last
		// tile, at position 5, spans 4 - 5 % 4 = 3 cells.
		final QuiltViewBase quilt = new QuiltViewBase(new PopPopZoomCamera(0, 0, 1080, 2340, 0, 0, 0.1f), mVertexBufferObjectManager);
		final int[][] leftTopWidth = { { 0, 0, 1 }, { 270, 0, 1 }, { 540, 0, 1 }, { 810, 0, 1 }, { 0, 202, 1 }, { 270, 202, 3 } };
		for (int position = 0; position < leftTopWidth.length; position++) {
			final QuiltViewPatch patch = QuiltViewPatch.init(position, quilt.columns, leftTopWidth.length);
			quilt.setNextCoordinate(patch);
			assertEquals(leftTopWidth[position][0], patch.left, 0);
			assertEquals(leftTopWidth[position][1], patch.top, 0);
			assertEquals(leftTopWidth[position][2], patch.width_ratio);
		}
	}

	@Test
	public void quiltRefreshLaysTheSameTilesOutAgain() {
		final QuiltViewBase quilt = new QuiltViewBase(mCamera, mVertexBufferObjectManager);
		for (int id = 0; id < 3; id++) {
			quilt.addPatch(tile(id), 3);
		}
		final List<Float> places = GameDriver.places(quilt);
		quilt.refresh();
		// Checks the child count and every tile's place after refresh, so a refresh must give the
		// same layout with four children.
		assertEquals(4, quilt.getChildCount());
		assertEquals(places, GameDriver.places(quilt));
	}

	@Test
	public void tilePaddingIsDoubledAtRowAndColumnStartsAndEnds() {
		final PopPopMenuItem tile = tile(1);
		tile.setX(0);
		tile.setY(0);
		tile.setWidth(200);
		tile.setHeight(100);
		// Padding is 7, doubled where the tile starts a row or column. At x 0 the tile moves to 14
		// and a 200 width becomes 200 - 14 - 7 = 179.
		assertEquals(14, tile.getX(), 0);
		assertEquals(14, tile.getY(), 0);
		assertEquals(179, tile.getWidth(), 0);
		assertEquals(79, tile.getHeight(), 0);
		tile.setX(100);
		tile.setY(50);
		tile.setWidth(200);
		tile.setHeight(100);
		// Away from the edges only 7 is added to the place and 14 taken from the size, so 100
		// becomes 107 and a 200 width becomes 186.
		assertEquals(107, tile.getX(), 0);
		assertEquals(57, tile.getY(), 0);
		assertEquals(186, tile.getWidth(), 0);
		assertEquals(86, tile.getHeight(), 0);
		// The end of a row doubles the trailing padding, so 200 again becomes 179.
		tile.setIsEndOfRow(true);
		tile.setWidth(200);
		assertEquals(179, tile.getWidth(), 0);
	}

	@Test
	public void tileClicksOnceAfterItGrowsBack() {
		final PopPopMenuItem tile = tile(1);
		final List<IMenuItem> clicks = new ArrayList<IMenuItem>();
		tile.onSelected();
		// onSelected starts shrinking the tile, and 5 steps leave it below full size.
		update(tile, 5);
		assertTrue(tile.getScaleX() < 1);
		// The listener is added after the press began, so a click depends on the release, not on
		// when the tile was pressed.
		tile.setSelected((pMenuScene, pMenuItem, pX, pY) -> clicks.add(pMenuItem));
		tile.onUnselected();
		// The click must wait until the tile has fully grown back, which takes between 9 and 10
		// steps here. The second press is released at once, and it must add no click.
		update(tile, 8);
		assertTrue(clicks.isEmpty());
		update(tile, 2);
		assertEquals(1, clicks.size());
		assertEquals(1, tile.getScaleX(), 0);
		tile.onSelected();
		tile.onUnselected();
		update(tile, 20);
		assertEquals(1, clicks.size());
	}

	// ===========================================================
	// PopPopSlideMenuAnimator and PopPopRectangle
	// ===========================================================

	@Test
	public void tilesSlideFromTheirRowsSideOrFromBelow() {
		final PopPopMenuItem start = tile(1);
		start.setX(0);
		final PopPopMenuItem end = tile(2);
		end.setIsEndOfRow(true);
		end.setX(160);
		final PopPopMenuItem middle = tile(3);
		middle.setX(80);
		middle.setY(100);
		final ArrayList<IMenuItem> tiles = new ArrayList<IMenuItem>();
		tiles.add(start);
		tiles.add(end);
		tiles.add(middle);
		final PopPopSlideMenuAnimator animator = new PopPopSlideMenuAnimator();

		// A row-start tile comes in from one view width to the left, -320, an end-of-row tile from
		// the right edge, 320, and a middle tile from below at 470. The middle tile's x is already
		// its padded place, 80 + 7 = 87.
		animator.buildAnimations(tiles, 320, 470);
		assertEquals(-320, start.getX(), 0);
		assertEquals(320, end.getX(), 0);
		assertEquals(470, middle.getY(), 0);
		assertEquals(87, middle.getX(), 0);
		for (IMenuItem tile : tiles) {
			update((PopPopMenuItem) tile, 50);
		}
		// After 50 steps the tiles rest at their padded places: 0 + 14, 160 + 7 and 100 + 7.
		assertEquals(14, start.getX(), 0);
		assertEquals(167, end.getX(), 0);
		assertEquals(107, middle.getY(), 0);

		// prepareAnimations sends each tile back to where it came in from.
		animator.prepareAnimations(tiles, 320, 470);
		for (IMenuItem tile : tiles) {
			update((PopPopMenuItem) tile, 50);
		}
		assertEquals(-320, start.getX(), 0);
		assertEquals(320, end.getX(), 0);
		assertEquals(470, middle.getY(), 0);
	}

	@Test
	public void rectangleRunsAModifierRegisteredTwiceOnlyOnce() {
		final PopPopRectangle rectangle = new PopPopRectangle(0, 0, 10, 10, mVertexBufferObjectManager, new Color(1, 1, 1));
		final AlphaModifier fade = new AlphaModifier(1, 1, 0, EaseLinear.getInstance());
		rectangle.registerEntityModifier(fade);
		rectangle.registerEntityModifier(fade);
		rectangle.onUpdate(0.25f);
		// A quarter of the one-second fade gives 0.75 alpha. Running the modifier twice would give
		// 0.5.
		assertEquals(0.75f, rectangle.getAlpha(), 0.0001f);
	}

	// ===========================================================
	// MenuActivity and PopActivity
	// ===========================================================

	@Test
	public void menuLeavesUnhandledIdsUnconsumed() throws Exception {
		final PopActivity game = launch().get();
		// MENU_TEST0 has no handler, so the click is not consumed, even with a null menu scene.
		assertFalse(game.onMenuItemClicked(null, tile(MenuActivity.MENU_TEST0), 0, 0));
	}

	@Test
	public void adIsShownOnlyWhenLoadedAndNoRewardIsLeft() throws Exception {
		final PopActivity game = launch().get();
		frames(60);
		game.rewardAmount = 2;
		// An unused reward, 2 here, keeps the ad from being shown.
		game.showAd();
		assertEquals(2, game.rewardAmount);

		set(game, "mRewardedAd", null);
		game.rewardAmount = 0;
		// With no ad loaded nothing is shown, and the next frame loads a new ad.
		game.showAd();
		assertEquals(0, game.rewardAmount);
		assertNull(GameDriver.get(game, "mRewardedAd"));
		frames(1);
		assertNotNull(GameDriver.get(game, "mRewardedAd"));
	}

	@Test
	public void normalPlayIsLockedUntilTheSavedTime() throws Exception {
		// A lock one minute ahead leaves 0 normal plays, and one a second past gives 1.
		prefs().edit().putLong(MenuActivity.LAST_NORMAL, System.currentTimeMillis() + 60000).commit();
		assertEquals(0, launch().get().mRemainNormalPlayCount);
		prefs().edit().putLong(MenuActivity.LAST_NORMAL, System.currentTimeMillis() - 1000).commit();
		assertEquals(1, launch().get().mRemainNormalPlayCount);
	}

	@Test
	public void faceCountIsDrawnFrom40To80PercentOfTheGrid() throws Exception {
		final PopActivity game = launch().get();
		final Set<Integer> drawn = new HashSet<Integer>();
		// A thousand draws should reach both ends of the range, 16 and 32, which are 40% and 80%
		// of 40.
		for (int draw = 0; draw < 1000; draw++) {
			game.genShowGirlFaceMoment();
			drawn.add(game.mShowGirlFaceCount);
		}
		assertTrue(drawn.contains(16) && drawn.contains(32));
	}

	@Test
	public void fingerLiftedUnderThePauseMenuStillReleasesItsBubble() throws Exception {
		final PopActivity game = GameDriver.play(launch().get());
		final Bubble bubble = GameDriver.bubbles(game).get(0);
		final float x = GameDriver.middleX(bubble);
		final float y = GameDriver.middleY(bubble);
		GameDriver.touch(game, MotionEvent.ACTION_DOWN, x, y);
		frames(5);
		// Back opens the pause menu while the finger is still down. Lifting it there must cancel
		// the hold, so the bubble stays whole, at full scale and uncounted.
		game.onBackPressed();
		GameDriver.touch(game, MotionEvent.ACTION_UP, x, y);
		frames(20);
		assertFalse(bubble.isBroken());
		assertEquals(1, bubble.getScaleX(), 0);
		assertEquals(0, GameDriver.get(game, "mPoppedCount"));
		frames(40);
		GameDriver.click(game, MenuActivity.MENU_RESUME);
		frames(50);
		assertFalse(game.mMainScene.hasChildScene());
	}

	@Test
	public void roundNeverEndsWhilePaused() throws Exception {
		final ActivityController<PopActivity> controller = GameDriver.launchAgain();
		final PopActivity game = controller.get();
		frames(60);
		GameDriver.click(game, MenuActivity.MENU_NORMAL);
		controller.pause();
		// Forty breaks while paused must neither end the round nor save the lock time.
		for (int pop = 0; pop < 40; pop++) {
			game.onBroken();
		}
		assertEquals(MenuMode.NORMAL_PAUSE, game.mMode);
		assertFalse(prefs().contains(MenuActivity.LAST_NORMAL));
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private Bubble bubble() {
		// A 100 x 100 bubble at the origin, with a seven-tile region: the whole tile and six
		// broken ones.
		return new Bubble(0, 0, 100, 100, new TiledTextureRegion(7, 1), mVertexBufferObjectManager, mCamera);
	}

	private static void touch(final Bubble bubble, final int action, final float x, final float y) {
		// The same point is given in both scene and local coordinates, which match because the
		// bubble sits at the origin.
		bubble.onAreaTouched(new TouchEvent(x, y, action, 0), x, y);
	}

	private void update(final int frames) {
		for (int frame = 0; frame < frames; frame++) {
			mCamera.onUpdate(FRAME);
		}
	}

	private static void update(final PopPopMenuItem tile, final int frames) {
		for (int frame = 0; frame < frames; frame++) {
			tile.onUpdate(FRAME);
		}
	}

	private PopPopMenuItem tile(final int id) {
		// Builds the font again from the asset on each call. Only the id passed in varies between
		// tiles.
		FontFactory.setAssetBasePath("font/");
		final Font font = FontFactory.createFromAsset(null, null, RuntimeEnvironment.getApplication().getAssets(), "opensans_extrabold.ttf", 24, true, Color.WHITE_ABGR_PACKED_INT);
		return new PopPopMenuItem(id, "Tile", mVertexBufferObjectManager, new Color(0, 0, 1), font, font, "\ue65e");
	}
}
