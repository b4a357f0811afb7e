package com.dorvaria.valentinesdayringtones;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the short text about the app.
 */
public class AboutApp extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout alone makes this screen; nothing is read from the intent.
		setContentView(R.layout.about);
	}
}
