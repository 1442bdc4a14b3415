/*
 * Background rename of one item in a cloud folder. The item's id is looked up in the folder's last
 * listing kept by RefreshThread; when none is found a null id is passed and the old path alone
 * names the item. Both old and new paths are built from the folder path and the full names.
 */
package com.drameno.f.webstorage.thread;

import android.content.Context;

import com.drameno.f.FmFileItem;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

/**
 * Renames an item of a cloud folder. The folder path and the old and new full names are given;
 * the item's id comes from the folder's last listing.
 */
public class RenameThread extends AbstractThread {

	private String mFolderPath;
	private String mBeforeName;
	private String mAfterName;
	private boolean mIsFolder;

	private String childPath(String name) {
		// Adds a slash only when missing: "/docs" with "a.txt" gives "/docs/a.txt", and "/" gives
		// "/a.txt".
		return (mFolderPath.endsWith("/") ? mFolderPath : mFolderPath + "/") + name;
	}

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		// The lookup needs the folder path in the exact form used when it was listed; a folder
		// never listed gives null.
		FmFileItem item = RefreshThread.findListedItem(mServiceType, mAccount, mFolderPath, mBeforeName);
		data.rename(mContext, item == null ? null : item.m_strFileId, childPath(mBeforeName), childPath(mAfterName), mIsFolder);
	}

	public static class Builder extends AbstractThread.Builder<Builder, RenameThread> {
		private String mFolderPath, mBeforeName, mAfterName;
		private boolean mIsFolder;

		public Builder(Context context) {
			super(context);
		}

		public Builder fileInfo(String folderPath, String beforeName, String afterName, boolean isFolder) {
			mFolderPath = folderPath;
			mBeforeName = beforeName;
			mAfterName = afterName;
			mIsFolder = isFolder;
			return this;
		}

		/** Null without the names. */
		@Override
		protected RenameThread make() {
			// isFolder is not checked and defaults to false.
			if (mFolderPath == null || mBeforeName == null || mAfterName == null)
				return null;
			RenameThread thread = new RenameThread();
			thread.mFolderPath = mFolderPath;
			thread.mBeforeName = mBeforeName;
			thread.mAfterName = mAfterName;
			thread.mIsFolder = mIsFolder;
			return thread;
		}
	}
}
