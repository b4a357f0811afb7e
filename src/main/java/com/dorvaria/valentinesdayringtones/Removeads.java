package com.dorvaria.valentinesdayringtones;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a plain text about the ads; the app has no purchase that turns them off.
 */
public class Removeads extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is shown; the screen takes nothing from its intent.
		setContentView(R.layout.removeads);
	}
}
