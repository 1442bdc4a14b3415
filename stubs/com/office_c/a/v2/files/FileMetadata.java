// Stand-in for the Dropbox Core SDK (v2 API, under the package name the code imports): only the members the
// app calls, working on a local folder that the system property "dbx.standin.root" names.
package com.office_c.a.v2.files;

import java.util.Date;

public class FileMetadata extends Metadata {
	private final long size;
	private final Date clientModified;

	public FileMetadata(String name, String pathLower, long size, Date clientModified) {
		super(name, pathLower);
		this.size = size;
		this.clientModified = clientModified;
	}

	/**
	 * Path-based here; real ids stay across moves.
	 */
	public String getId() {
		return "id:" + pathLower;
	}

	public long getSize() {
		return size;
	}

	public Date getClientModified() {
		return clientModified;
	}

	public String getRev() {
		return Long.toHexString(clientModified.getTime());
	}
}
