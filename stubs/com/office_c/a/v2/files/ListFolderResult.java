// Stand-in for the Dropbox Core SDK (v2 API, under the package name the code imports): only the members the
// app calls, working on a local folder that the system property "dbx.standin.root" names.
package com.office_c.a.v2.files;

import java.util.List;

public class ListFolderResult {
	private final List<Metadata> entries;

	public ListFolderResult(List<Metadata> entries) {
		this.entries = entries;
	}

	public List<Metadata> getEntries() {
		return entries;
	}
}
