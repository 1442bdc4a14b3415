// Stand-in for the Dropbox Core SDK (v2 API, under the package name the code imports): only the members the
// app calls, working on a local folder that the system property "dbx.standin.root" names.
package com.office_c.a;

public class DbxApiException extends DbxException {
	public DbxApiException(String message) {
		super(message);
	}
}
