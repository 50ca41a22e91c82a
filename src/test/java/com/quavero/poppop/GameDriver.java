package com.quavero.poppop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the game under Robolectric as Android and a player would: launches, frames, touches.
 */
final class GameDriver {
	private GameDriver() {
	}

	/**
	 * Launches the launcher activity as Android's launcher would, then starts the activity it asked
	 * for, before any frame has run.
	 */
	@SuppressWarnings("unchecked")
	static ActivityController<PopActivity> launch() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
		return (ActivityController<PopActivity>) start(shadowOf(splash).getNextStartedActivity());
	}

	/**
	 * A later launch: the first scare has been seen.
	 */
	static ActivityController<PopActivity> launchAgain() throws Exception {
		prefs().edit().putBoolean("FIRST_LAUNCH", false).commit();
		return launch();
	}

	static ActivityController<? extends Activity> start(final Intent intent) throws Exception {
		final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * PopActivity's own preferences.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(PopActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * Lets the engine run the given number of frames.
	 */
	static void frames(final int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	/**
	 * Touches the engine's view with one pointer for each pair of scene coordinates.
	 */
	static void touch(final PopActivity game, final int action, final float... xy) {
		final View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		final int count = xy.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i] * view.getWidth() / game.mZoomSmoothCamera.getWidth();
			coords[i].y = xy[2 * i + 1] * view.getHeight() / game.mZoomSmoothCamera.getHeight();
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Holds a finger on the bubble's middle for the given number of frames, then lifts it.
	 */
	static void hold(final PopActivity game, final Bubble bubble, final int frames) {
		touch(game, MotionEvent.ACTION_DOWN, middleX(bubble), middleY(bubble));
		frames(frames);
		touch(game, MotionEvent.ACTION_UP, middleX(bubble), middleY(bubble));
	}

	/**
	 * Pops the given number of whole bubbles, one after another.
	 */
	static void pop(final PopActivity game, int count) throws Exception {
		for (Bubble bubble : bubbles(game)) {
			if (count > 0 && !bubble.isBroken()) {
				hold(game, bubble, 13);
				count--;
			}
		}
	}

	static List<Bubble> bubbles(final PopActivity game) throws Exception {
		final List<Bubble> bubbles = new ArrayList<Bubble>();
		for (Bubble[] row : (Bubble[][]) get(game, "mBubbles")) {
			for (Bubble bubble : row) {
				bubbles.add(bubble);
			}
		}
		return bubbles;
	}

	/**
	 * The ids of the menu's tiles.
	 */
	static List<Integer> ids(final Object menu) {
		final List<Integer> ids = new ArrayList<Integer>();
		for (PopPopMenuItem tile : ((QuiltViewBase) menu).views) {
			ids.add(tile.getID());
		}
		return ids;
	}

	/**
	 * The menu's tiles' places, x then y for each.
	 */
	static List<Float> places(final Object menu) {
		final List<Float> places = new ArrayList<Float>();
		for (PopPopMenuItem tile : ((QuiltViewBase) menu).views) {
			places.add(tile.getX());
			places.add(tile.getY());
		}
		return places;
	}

	static float middleX(final Entity entity) {
		return entity.getX() + entity.getWidth() / 2;
	}

	static float middleY(final Entity entity) {
		return entity.getY() + entity.getHeight() / 2;
	}

	/**
	 * Taps the shown menu's tile and lets it grow back, which clicks it.
	 */
	static void click(final PopActivity game, final int id) {
		for (PopPopMenuItem tile : ((QuiltViewBase) game.mMenuScene).views) {
			if (tile.getID() == id) {
				touch(game, MotionEvent.ACTION_DOWN, middleX(tile), middleY(tile));
				touch(game, MotionEvent.ACTION_UP, middleX(tile), middleY(tile));
				frames(12);
			}
		}
	}

	/**
	 * Lets the start menu slide in, plays, and lets the menu slide out.
	 */
	static PopActivity play(final PopActivity game) {
		frames(60);
		click(game, MenuActivity.MENU_PLAY);
		frames(50);
		return game;
	}

	static Object get(final Object target, final String name) throws Exception {
		return field(target, name).get(target);
	}

	static void set(final Object target, final String name, final Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(final Object target, final String name) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		throw new IllegalArgumentException(name);
	}
}
