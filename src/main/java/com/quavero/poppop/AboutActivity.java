/*
 * Builds a plain text view in code that shows the app name, a space and the build's version name,
 * and makes it the whole screen.
 */
package com.quavero.poppop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the game's name and version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final TextView about = new TextView(this);
		about.setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
		setContentView(about);
	}
}
