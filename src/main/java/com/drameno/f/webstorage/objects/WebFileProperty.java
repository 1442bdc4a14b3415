/*
 * Mutable holder for folder, file and byte totals, all starting at zero.
 */
package com.drameno.f.webstorage.objects;

public class WebFileProperty {
	public int folderCount = 0;
	public int fileCount = 0;
	public long size = 0;

}
