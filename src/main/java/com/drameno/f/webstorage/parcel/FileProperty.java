/*
 * Folder, file and byte totals plus an entry number, all initialised to zero.
 */
package com.drameno.f.webstorage.parcel;

public class FileProperty {
	public int folderCount = 0;
	public int fileCount = 0;
	public long size = 0;
	public int entryNo = 0;

}
