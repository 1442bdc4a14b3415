package com.drameno.f.webstorage.polink.dropbox;

import android.app.Activity;
import android.os.Bundle;

import com.office_c.a.android.Auth;

/**
 * Runs the Dropbox sign-in for DropboxServiceOperation.login: on the way back from the sign-in
 * screen it keeps the access token (none when refused), finishes and wakes the waiting login.
 */
public class DropboxActivity extends Activity {

	private static final String APP_KEY = "docxreader-app-key";

	/**
	 * Tells the first resume, right after launch, apart from the return from the sign-in screen.
	 */
	private boolean mResumedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Auth.startOAuth2Authentication(this, APP_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The token is read again on every resume.
		String token = Auth.getOAuth2Token();
		// The first resume comes before the sign-in screen has answered, unless it already has.
		if (token == null && !mResumedOnce) {
			mResumedOnce = true;
			return;
		}
		// A refused sign-in leaves no token, whatever an earlier request left there.
		DropboxServiceOperation.AUTH_TOKEN = token;
		if (token != null)
			DropboxClientFactory.init(token);
		finish();
		// Wakes the login only after the token is stored and the client built, so login reads the
		// new values.
		if (DropboxServiceOperation.wsListener != null)
			DropboxServiceOperation.wsListener.resumeWebStorageData();
	}
}
