/*
 * Opens PopActivity as soon as it is created and finishes itself, so it does not stay in the back
 * stack.
 */
package com.quavero.poppop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startActivity(new Intent(this, PopActivity.class));
		finish();
	}
}
