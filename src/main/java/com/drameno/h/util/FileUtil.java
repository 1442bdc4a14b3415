package com.drameno.h.util;

import com.drameno.CommonContext;
import com.drameno.d.constants.ESortType;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileUtil;
import com.drameno.f.HeaderSection;
import com.fenvidor.office.document.docxreader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * File list helpers of the home screen.
 */
public class FileUtil {

	/**
	 * Splits a list that holds its folders first into a "Folders" and a "Files" section; empty
	 * groups get no header. Hidden entries (see FmtPOCloudBase.checkFilteringFile) are left out
	 * of positions and counts when skipHidden is set, since the list drops them.
	 */
	public static HeaderSection[] getHeaderSections(ArrayList<FmFileItem> fileList, EStorageType storageType, boolean skipHidden) {
		int folderCount = 0, fileCount = 0;
		for (FmFileItem item : fileList) {
			// Hidden means the name starts with a dot, the same test collectDocuments uses.
			if (skipHidden && item.getFileName().startsWith("."))
				continue;
			if (item.isFolder())
				folderCount++;
			else
				fileCount++;
		}

		// Files start right after the folders. For example, 3 folders and 5 files give Folders at
		// 0 (3) and Files at 3 (5).
		ArrayList<HeaderSection> sections = new ArrayList<>();
		if (folderCount > 0)
			sections.add(new HeaderSection(0, CommonContext.getApplicationContext().getString(R.string.header_folders), folderCount));
		if (fileCount > 0)
			sections.add(new HeaderSection(folderCount, CommonContext.getApplicationContext().getString(R.string.header_files), fileCount));
		// An empty list, or one holding only hidden entries while skipping, gives no sections.
		return sections.toArray(new HeaderSection[0]);
	}

	/** The items of a device folder, sorted. */
	public static ArrayList<FmFileItem> listFolder(String path, ESortType sortType) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		// listFiles gives null for a missing path, a non-folder or an unreadable folder; the
		// result is then an empty list.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files)
				list.add(FmFileItem.fromFile(file));
		}
		sortFileList(list, sortType);
		return list;
	}

	/** The documents anywhere under a folder (hidden folders and files left out), sorted. */
	public static ArrayList<FmFileItem> listDocuments(File folder, ESortType sortType) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		collectDocuments(folder, list);
		sortFileList(list, sortType);
		return list;
	}

	private static void collectDocuments(File folder, ArrayList<FmFileItem> list) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			// A hidden folder is not entered, so nothing under it is listed.
			if (file.getName().startsWith("."))
				continue;
			// Subfolders are searched at any depth. A file counts only when its extension is a
			// known type other than zip.
			if (file.isDirectory())
				collectDocuments(file, list);
			else if (FmFileUtil.getExtType(file.getName()) != FmFileUtil.EXT_TYPE_NONE && FmFileUtil.getExtType(file.getName()) != FmFileUtil.EXT_TYPE_ZIP)
				list.add(FmFileItem.fromFile(file));
		}
	}

	/** Folders first, then by the sort type's field; equal keys fall back to the name, A to Z. */
	public static void sortFileList(ArrayList<FmFileItem> list, ESortType sortType) {
		// The name is the final tie-break in every sort, and it always runs A to Z, even when the
		// sort is descending.
		Comparator<FmFileItem> byName = (a, b) -> a.getFullFileName().compareToIgnoreCase(b.getFullFileName());
		Comparator<FmFileItem> byKey;
		switch (sortType) {
			case DATE_ASC: case DATE_DESC:
				byKey = (a, b) -> Long.compare(a.m_nUpdateTime, b.m_nUpdateTime);
				break;
			case SIZE_ASC: case SIZE_DESC:
				byKey = (a, b) -> Long.compare(a.m_nSize, b.m_nSize);
				break;
			case TYPE_ASC: case TYPE_DESC:
				byKey = (a, b) -> a.m_strExt.compareToIgnoreCase(b.m_strExt);
				break;
			default:
				byKey = byName;
				break;
		}
		// Descending reverses only the key; the folders-first rule and the name tie-break are
		// unaffected.
		Comparator<FmFileItem> ordered = sortType.isAscending() ? byKey : byKey.reversed();
		Collections.sort(list, (a, b) -> {
			// Folders always come before files, whatever the sort direction.
			if (a.isFolder() != b.isFolder())
				return a.isFolder() ? -1 : 1;
			int c = ordered.compare(a, b);
			// For example, SIZE_DESC with two 10-byte files a.txt and B.txt puts a.txt first.
			return c != 0 ? c : byName.compare(a, b);
		});
	}
}
