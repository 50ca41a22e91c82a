package com.quavero.poppop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part of launching the game under Robolectric, lets the engine run for
 * a second and prints what the screen holds. Run it with mvn test -Dtest=PopPopLaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class PopPopLaunch {

	@Test
	public void launchAndPrintScreen() throws Exception {
		final PopActivity game = GameDriver.launch().get();
		GameDriver.frames(60);
		System.out.println("PopPop shows " + game.mMode + " with the tiles " + GameDriver.ids(game.mMenuScene)
				+ " over a " + game.WIDTH_COUNT + " x " + game.HEIGHT_COUNT + " grid of bubbles.");
	}
}
