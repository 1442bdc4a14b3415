/*
 * Serializable record of one file or folder, covering ids, parent path, name, time, size, content
 * source and export format, with null or zero defaults.
 */
package com.drameno.f.webstorage.parcel;

import java.io.Serializable;

public class FileInfo implements Serializable {
	private static final long serialVersionUID = -8382176844825936344L;

	public String id = null;
	public String folderId = null;
	public boolean isFolder = false;
	public String parentPath = null;
	public String name = null;
	public long updateTime = 0;
	public long size = 0;
	public String contentSrc = null;
	public String exportFormat = null;

}
