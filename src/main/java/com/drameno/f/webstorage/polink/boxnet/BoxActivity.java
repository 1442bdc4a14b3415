/*
 * Runs the Box OAuth sign-in. onCreate launches the library's OAuthActivity for a result. When
 * that result is not a cancel, onActivityResult authenticates a client on a worker thread, reads
 * the current user's login, and stores the account id and both tokens in static fields of
 * BoxNetServiceOperation. A null result intent clears both tokens instead. finish and onDestroy
 * each tell BoxNetServiceOperation.wsListener, when it is set, to resume.
 */
package com.drameno.f.webstorage.polink.boxnet;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.activities.OAuthActivity;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxjavalibv2.dao.BoxUser;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.restclientv2.exceptions.BoxRestException;

/**
 * Boxoauth browser activity
 */
public class BoxActivity extends Activity {
	private static final String BOX_API_KEY = "YOUR_BOX_CLIENT_ID";
	private static final String BOX_API_SECRET = "YOUR_BOX_CLIENT_SECRET";
    /**
     * Tags the OAuth launch so onActivityResult can recognise its reply.
     */
    private static final int AUTH_REQUEST = 1;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lets network calls run on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy= new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		Intent intent = OAuthActivity.createOAuthActivityIntent(this, BOX_API_KEY, BOX_API_SECRET);
		startActivityForResult(intent, AUTH_REQUEST);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// The null check comes before the request code test, so a result with no data clears both
    	// tokens whatever request produced it.
    	if ( intent == null ){
			BoxNetServiceOperation.authToken = null;
			BoxNetServiceOperation.accessToken = null;
    		finish();
    	} else if (requestCode == AUTH_REQUEST) {
    		if ( resultCode == RESULT_CANCELED ) {
    			// getStringExtra returns null when the extra is absent, and string concatenation
    			// then shows the text "null".
    			Toast.makeText(this, "Auth fail:" + intent.getStringExtra("exception"), Toast.LENGTH_LONG).show();
    	    	finish();
    		} else {
    			BoxAndroidOAuthData oauthData = (BoxAndroidOAuthData) intent.getParcelableExtra("boxAndroidClient_oauth");

    			// The user lookup goes over the network, so it runs off the main thread; its finish()
    			// wakes the waiting login once the tokens are stored.
    			new Thread(new Runnable() {
    			@Override
    			public void run() {
    			BoxAndroidClient mClient = new BoxAndroidClient(BOX_API_KEY, BOX_API_SECRET, null, null, null);
    			mClient.authenticate(oauthData);
    	    	try {
					try {
						BoxUser me = mClient.getUsersManager().getCurrentUser(null);
				    	BoxNetServiceOperation.accountId= me.getLogin();
					} catch (BoxRestException e) {
						finish();
					} catch (BoxServerException e) {
						finish();
					}
			    	// The refresh token is stored in authToken and the access token in
			    	// accessToken.
			    	String refreshToken = mClient.getAuthData().getRefreshToken();
			    	String accessToken = mClient.getAuthData().getAccessToken();
			    	BoxNetServiceOperation.authToken = refreshToken;
			    	BoxNetServiceOperation.accessToken = accessToken;
				} catch (AuthFatalFailureException e) {
					finish();
				}
		    	finish();
    			}
    			}).start();
    			// Returning here skips the trailing finish, so the activity stays open until the
    			// worker thread calls finish itself.
    			return;
    		}
	    	finish();
    	}
	}

	@Override
	public void finish() {
		// The listener is static and may not be set, hence the null check.
		if (BoxNetServiceOperation.wsListener != null) {
			BoxNetServiceOperation.wsListener.resumeWebStorageData();
		}

		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A normal close runs both finish and onDestroy, so resumeWebStorageData can arrive more
		// than once and must tolerate repeat calls.
		if (BoxNetServiceOperation.wsListener != null) {
			BoxNetServiceOperation.wsListener.resumeWebStorageData();
		}
	}
}
