/*
 * Describes a listed file or folder, with public fields filled either by fromFile for device
 * storage or by callers for other sources. The name is held without its extension, and
 * getFullFileName and getAbsolutePath put it back together. The item crosses components as a
 * Parcelable, writing each field in a fixed order that the Parcel constructor reads back in the
 * same sequence. It also supplies list-row text and an icon chosen by extension type.
 */
package com.drameno.f;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.fenvidor.office.document.docxreader.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * A file or folder on device storage or in a cloud account. m_strPath is the parent folder's
 * path; the name is kept without its extension (m_strName) and the extension apart (m_strExt).
 */
public class FmFileItem implements Parcelable {
	public String m_strFileId = "";
	public String m_strParentFileId = "";
	public boolean m_bIsFolder;
	public FmStorageType mStorageType = FmStorageType.LOCAL;
	public String m_strPath = "";
	public String m_strName = "";
	public String m_strExt = "";
	public String m_strFullPath = "";
	public String contentSrc = "";
	public long m_nSize;
	public long m_nUpdateTime;
	public int m_nExtType;
	public int serviceType;
	public String m_strAccountId = "";
	public long starredTime;
	public int m_nListIndex = -1;
	public boolean isDownload = true;

	public FmFileItem() {
	}

	/** An item for a file or folder on device storage. */
	public static FmFileItem fromFile(File file) {
		FmFileItem item = new FmFileItem();
		item.m_bIsFolder = file.isDirectory();
		// The trailing slash makes m_strPath a folder prefix that a name can be appended to
		// directly.
		item.m_strPath = file.getParent() + "/";
		// A folder keeps its whole name, has no extension, and keeps a size of 0. Only files are
		// split and sized.
		if (item.m_bIsFolder)
			item.m_strName = file.getName();
		else {
			String ext = FmFileUtil.getFileExtFromPath(file.getName());
			item.setName(file.getName(), ext);
			item.m_nSize = file.length();
		}
		item.m_strFullPath = file.getAbsolutePath();
		item.m_nUpdateTime = file.lastModified();
		item.m_nExtType = FmFileUtil.getExtType(file.getName());
		return item;
	}

	public boolean isFolder() {
		return m_bIsFolder;
	}

	/** The ".." entry that leads to the parent folder. */
	public boolean isUpFolder() {
		return m_bIsFolder && "..".equals(m_strName);
	}

	public String getFileName() {
		return m_strName;
	}

	public String getFullFileName() {
		if (m_bIsFolder || m_strExt == null || m_strExt.isEmpty())
			return m_strName;
		return m_strName + "." + m_strExt;
	}

	public String getPath() {
		return m_strPath;
	}

	public String getAbsolutePath() {
		// The helper's result gets exactly one slash before the full name, whether or not the
		// helper's result already ends in one.
		String path = FmFileUtil.getRidOfLastPathSeperator(m_strPath);
		return (path.endsWith("/") ? path : path + "/") + getFullFileName();
	}

	/** fullName is the name with its extension, ext the extension without its dot ("" for none). */
	public void setName(String fullName, String ext) {
		m_strExt = ext == null ? "" : ext;
		// The extension and its dot are cut off only when the name really ends with them. For
		// example, ("report.docx", "docx") gives name "report", and ("archive.tar.gz", "gz") gives
		// "archive.tar".
		m_strName = !m_strExt.isEmpty() && fullName.endsWith("." + m_strExt) ? fullName.substring(0, fullName.length() - m_strExt.length() - 1) : fullName;
	}

	public void setExtType(String ext) {
		// This sets only the extension string. m_nExtType, which picks the icon, is left
		// unchanged.
		m_strExt = ext == null ? "" : ext;
	}

	public FmStorageType getStorageFileType() {
		return mStorageType;
	}

	/**
	 * Folders are checked first, so their extension type never affects the icon.
	 */
	public int getFileResID() {
		if (m_bIsFolder)
			return R.drawable.cmd_list_ico_folder;
		switch (m_nExtType) {
			case FmFileUtil.EXT_TYPE_DOCX: return R.drawable.cmd_list_ico_file_docx;
			case FmFileUtil.EXT_TYPE_XLSX: return R.drawable.cmd_list_ico_file_xlsx;
			case FmFileUtil.EXT_TYPE_PPTX: return R.drawable.cmd_list_ico_file_pptx;
			case FmFileUtil.EXT_TYPE_PDF: return R.drawable.cmd_list_ico_file_pdf;
			case FmFileUtil.EXT_TYPE_HWP: return R.drawable.cmd_list_ico_file_hwp;
			case FmFileUtil.EXT_TYPE_TXT: return R.drawable.cmd_list_ico_file_txt;
			case FmFileUtil.EXT_TYPE_ODT: return R.drawable.cmd_list_ico_file_odt;
			default: return R.drawable.cmd_list_ico_file_etc;
		}
	}

	/** Recent lists say how long ago ("5 minutes ago"); others give date and time. */
	public String getDateString(Context context, boolean recentStyle) {
		// The relative form is measured against the current time.
		if (recentStyle)
			return DateUtils.getRelativeTimeSpanString(m_nUpdateTime).toString();
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(m_nUpdateTime));
	}

	public String getSizeString() {
		if (m_bIsFolder)
			return "";
		// Sizes step by 1024. For example, 1023 gives "1023 B", 1536 gives "1.5 KB" and 1048576
		// gives "1.0 MB". The decimal separator follows the default locale.
		if (m_nSize < 1024)
			return m_nSize + " B";
		if (m_nSize < 1024 * 1024)
			return String.format("%.1f KB", m_nSize / 1024f);
		return String.format("%.1f MB", m_nSize / (1024f * 1024f));
	}

	protected FmFileItem(Parcel in) {
		m_strFileId = in.readString();
		m_strParentFileId = in.readString();
		m_bIsFolder = in.readInt() != 0;
		// The storage type travels as its ordinal, so both sides of the parcel need the same
		// FmStorageType constant order.
		mStorageType = FmStorageType.values()[in.readInt()];
		m_strPath = in.readString();
		m_strName = in.readString();
		m_strExt = in.readString();
		m_strFullPath = in.readString();
		contentSrc = in.readString();
		m_nSize = in.readLong();
		m_nUpdateTime = in.readLong();
		m_nExtType = in.readInt();
		serviceType = in.readInt();
		m_strAccountId = in.readString();
		starredTime = in.readLong();
		m_nListIndex = in.readInt();
		isDownload = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_strFileId);
		dest.writeString(m_strParentFileId);
		dest.writeInt(m_bIsFolder ? 1 : 0);
		// Each field here must stay in the same position as its read in the Parcel constructor.
		// Booleans are written as 1 or 0.
		dest.writeInt(mStorageType.ordinal());
		dest.writeString(m_strPath);
		dest.writeString(m_strName);
		dest.writeString(m_strExt);
		dest.writeString(m_strFullPath);
		dest.writeString(contentSrc);
		dest.writeLong(m_nSize);
		dest.writeLong(m_nUpdateTime);
		dest.writeInt(m_nExtType);
		dest.writeInt(serviceType);
		dest.writeString(m_strAccountId);
		dest.writeLong(starredTime);
		dest.writeInt(m_nListIndex);
		dest.writeInt(isDownload ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FmFileItem> CREATOR = new Creator<FmFileItem>() {
		@Override
		public FmFileItem createFromParcel(Parcel in) {
			return new FmFileItem(in);
		}

		@Override
		public FmFileItem[] newArray(int size) {
			return new FmFileItem[size];
		}
	};
}
