package com.drameno.h.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drameno.d.polink.UIOuterAppData;
import com.drameno.h.activity.ActNHome;

/**
 * The app's entry: starts the home screen, handing on a file that another app or a home-screen
 * shortcut gave in the intent's data, and finishes.
 */
public class ActLauncher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, ActNHome.class);
		// Only a launch with data opens a file; a plain launch just shows the home screen.
		if (getIntent().getData() != null)
			intent.putExtra("KEY_OUTER_APP_DATA", new UIOuterAppData(UIOuterAppData.ACTION_OPEN_FILE, getIntent().getData()));
		startActivity(intent);
		// Finished at once so Back from the home screen does not return to this empty entry
		// activity.
		finish();
	}
}
