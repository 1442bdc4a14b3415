// Stand-in for the Dropbox Core SDK (v2 API, under the package name the code imports): only the members the
// app calls, working on a local folder that the system property "dbx.standin.root" names.
package com.office_c.a.android;

import android.content.Context;

import com.office_c.a.v2.DbxClientV2;

/**
 * The sign-in: the local user grants it at once unless the system property "dbx.standin.grant"
 * is "false", and a granted sign-in yields a new access token.
 */
public class Auth {
	private static String sToken;
	private static int sCount;

	/**
	 * No sign-in screen here, unlike the SDK.
	 */
	public static synchronized void startOAuth2Authentication(Context context, String appKey) {
		sToken = null;
		if (!"false".equals(System.getProperty("dbx.standin.grant"))) {
			sToken = "local-token-" + (++sCount);
			DbxClientV2.grant(sToken);
		}
	}

	public static synchronized String getOAuth2Token() {
		return sToken;
	}
}
