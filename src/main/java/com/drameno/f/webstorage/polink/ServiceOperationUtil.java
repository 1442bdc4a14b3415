package com.drameno.f.webstorage.polink;

import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.ArrayList;

/**
 * Reply codes, names and folder walks the Box, SugarSync and WebDAV operations share.
 */
public final class ServiceOperationUtil {

	/** Lists a folder's items into list; the reply code. */
	public interface FolderLister {
		int list(String folder, ArrayList<FileInfoParcel> list) throws Exception;
	}

	private ServiceOperationUtil() {
	}

	/** The reply code of an HTTP status. */
	public static int code(int status) {
		// Any 2xx counts as success. For example, 204 gives SUCCESS, 403 gives UNAUTHORIZED and
		// 500 gives FAILURE.
		if (status / 100 == 2) {
			return WSMessage.Response.SUCCESS;
		} else if (status == 401 || status == 403) {
			return WSMessage.Response.UNAUTHORIZED;
		} else if (status == 404) {
			return WSMessage.Response.NOT_FOUND;
		}
		return WSMessage.Response.FAILURE;
	}

	/** The name after a path's last '/'. */
	public static String lastName(String path) {
		// With no '/', the whole path is returned. A trailing '/' gives "", so "/a/" returns "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** 4000 when the folder has no items, 4001 when it has, else the listing's code. */
	public static int isEmpty(FolderLister lister, String folder) throws Exception {
		ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
		int r = lister.list(folder, list);
		if (r != WSMessage.Response.SUCCESS) {
			return r;
		}
		// The reply is inverted here: SUCCESS means the folder is empty.
		return list.isEmpty() ? WSMessage.Response.SUCCESS : WSMessage.Response.FAILURE;
	}

	/** Adds the folders, files and bytes under the folder to prop; the first failed listing ends it. */
	public static int countFolder(FolderLister lister, String folder, FileProperty prop) throws Exception {
		ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
		int r = lister.list(folder, list);
		for (FileInfoParcel item : list) {
			// Also stops at once when the first listing failed. Counts added before a failure stay
			// in prop.
			if (r != WSMessage.Response.SUCCESS) {
				break;
			}
			if (item.getFileInfo().isFolder) {
				prop.folderCount++;
				// Subfolders are listed by their id.
				r = countFolder(lister, item.getFileInfo().id, prop);
			} else {
				prop.fileCount++;
				prop.size += item.getFileInfo().size;
			}
		}
		return r;
	}
}
