/*
 * Plain mutable entry for one stored item; it defaults to a folder with empty name, path and
 * extension.
 */
package com.drameno.f.webstorage.objects;

public class WebStorageFile {
	public boolean isFolder = true;
	public String name = "";
	public String path = "";
	public long updateTime = 0;
	public long size = 0;
	public String ext = "";
}
