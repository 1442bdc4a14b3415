package com.drameno.d.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity; fragments reach their controller through it.
 */
public class ActPoAppCompatBase extends AppCompatActivity implements UIControllerChannel {

	@Override
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		// The activity is its own controller, so bound fragments call back into it.
		return this;
	}

	@Override
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
	}
}
