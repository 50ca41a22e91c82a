package com.quavero.poppop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part of launching the game under Robolectric, lets the engine run for
 * a second and prints what the screen holds. Run it with mvn test -Dtest=PopPopLaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class PopPopLaunch {

	/**
	 * Launches the app's launcher activity as Android's launcher would, then starts the activity
	 * it asked for.
	 */
	static PopActivity launch() throws Exception {
		final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		final Activity splash = start(launcher);
		final PopActivity game = (PopActivity) start(shadowOf(splash).getNextStartedActivity());
		frames(game, 60);
		return game;
	}

	static Activity start(final Intent intent) throws Exception {
		final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Lets the engine run for the given number of frames of 1/60 s.
	 */
	static void frames(final Activity activity, final int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(count * 1000L / 60));
	}

	@Test
	public void launchAndPrintScreen() throws Exception {
		final PopActivity game = launch();
		final StringBuilder tiles = new StringBuilder();
		for (PopPopMenuItem tile : ((QuiltViewBase) game.mMenuScene).views) {
			tiles.append(' ').append(tile.getID());
		}
		System.out.println("PopPop shows " + game.mMode + " with the tiles" + tiles + " over a "
				+ game.WIDTH_COUNT + " x " + game.HEIGHT_COUNT + " grid of bubbles.");
	}
}
