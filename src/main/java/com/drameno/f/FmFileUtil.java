/*
 * Static helpers for path strings, file extensions, removable-storage checks and character
 * classes; none of them keeps state. getExtType builds on getFileExtFromPath, which builds on
 * getFileName, so an extension is always taken from the last path segment only.
 */
package com.drameno.f;

import java.io.File;

/**
 * File name and path helpers.
 */
public class FmFileUtil {
	public static final int EXT_TYPE_NONE = 0;
	public static final int EXT_TYPE_DOCX = 1;
	public static final int EXT_TYPE_XLSX = 2;
	public static final int EXT_TYPE_PPTX = 3;
	public static final int EXT_TYPE_PDF = 5;
	public static final int EXT_TYPE_HWP = 6;
	public static final int EXT_TYPE_TXT = 8;
	public static final int EXT_TYPE_ODT = 9;
	public static final int EXT_TYPE_ZIP = 10;

	public static String getRidOfLastPathSeperator(String path) {
		// The length check keeps the root "/" as it is, while "/sdcard/" becomes "/sdcard"; only
		// one trailing slash is removed, and null passes through.
		if (path != null && path.length() > 1 && path.endsWith("/"))
			return path.substring(0, path.length() - 1);
		return path;
	}

	public static String getFileName(String path) {
		// With no slash, lastIndexOf gives -1 and the whole string comes back; a path ending in
		// "/" gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The extension without its dot, or "" when there is none. */
	public static String getFileExtFromPath(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// Requiring dot > 0 means a name that only starts with a dot, such as ".profile", has no
		// extension; "a/b.tar.gz" gives "gz".
		return dot > 0 ? name.substring(dot + 1) : "";
	}

	public static int getExtType(String fileName) {
		// Matching is case-insensitive, so "Report.DOCX" and "old.doc" both give EXT_TYPE_DOCX.
		switch (getFileExtFromPath(fileName).toLowerCase()) {
			case "doc": case "docx": return EXT_TYPE_DOCX;
			case "xls": case "xlsx": return EXT_TYPE_XLSX;
			case "ppt": case "pptx": return EXT_TYPE_PPTX;
			case "pdf": return EXT_TYPE_PDF;
			case "hwp": return EXT_TYPE_HWP;
			case "txt": return EXT_TYPE_TXT;
			case "odt": return EXT_TYPE_ODT;
			case "zip": return EXT_TYPE_ZIP;
			default: return EXT_TYPE_NONE;
		}
	}

	public static final String SD_CARD_PATH = "/storage/extSdCard";
	public static final String USB_PATH = "/storage/usbdisk";

	public static boolean isExistSDCard() {
		// Each storage counts as present only while its fixed mount path exists as a directory.
		return new File(SD_CARD_PATH).isDirectory();
	}

	public static boolean isExistUSB() {
		return new File(USB_PATH).isDirectory();
	}

	/** True for a printable character (not a control or format character). */
	public static boolean isGraphic(char ch) {
		int type = Character.getType(ch);
		// Spaces and line or paragraph separators also count as not printable here.
		return type != Character.CONTROL && type != Character.FORMAT && type != Character.UNASSIGNED
				&& type != Character.SURROGATE && type != Character.SPACE_SEPARATOR
				&& type != Character.LINE_SEPARATOR && type != Character.PARAGRAPH_SEPARATOR;
	}
}
