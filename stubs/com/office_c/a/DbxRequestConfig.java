// Stand-in for the Dropbox Core SDK (v2 API, under the package name the code imports): only the members the
// app calls, working on a local folder that the system property "dbx.standin.root" names.
package com.office_c.a;

public class DbxRequestConfig {
	private final String mClientIdentifier;

	public DbxRequestConfig(String clientIdentifier) {
		mClientIdentifier = clientIdentifier;
	}

	public String getClientIdentifier() {
		return mClientIdentifier;
	}
}
