package com.drameno.f.webstorage.polink.dropbox;

import com.office_c.a.DbxRequestConfig;
import com.office_c.a.v2.DbxClientV2;

/**
 * Holds the one Dropbox client, made for the access token last given.
 */
public class DropboxClientFactory {

	private static DbxClientV2 sDbxClient;

	public static synchronized void init(String accessToken) {
		// A null token clears the client, so getClient throws until init runs again with a token.
		sDbxClient = accessToken == null ? null : new DbxClientV2(new DbxRequestConfig("docxreader-android"), accessToken);
	}

	/** Throws IllegalStateException before init. */
	public static synchronized DbxClientV2 getClient() {
		if (sDbxClient == null)
			throw new IllegalStateException("Client not initialized.");
		return sDbxClient;
	}

	public static synchronized void resetDbxClient() {
		sDbxClient = null;
	}
}
