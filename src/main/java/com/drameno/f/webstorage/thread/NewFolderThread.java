/*
 * Background thread that asks the account's WebStorageData to make one folder. The parent id and
 * path are passed through unchanged; either may be null.
 */
package com.drameno.f.webstorage.thread;

import android.content.Context;

import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

/**
 * Makes a folder of the given name in a cloud folder (its path and id).
 */
public class NewFolderThread extends AbstractThread {

	private String mDir;
	private String mName;
	private String mParentId;

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		// The parent id comes before the folder path, the order createFolder takes.
		data.createFolder(mContext, mParentId, mDir, mName);
	}

	public static class Builder extends AbstractThread.Builder<Builder, NewFolderThread> {
		private String mDir, mName, mParentId;

		public Builder(Context context) {
			super(context);
		}

		public Builder fileInfo(String dir, String name, String parentId) {
			mDir = dir;
			mName = name;
			mParentId = parentId;
			return this;
		}

		/** Null without a folder name. */
		@Override
		protected NewFolderThread make() {
			// Only the name is checked; dir and parentId are not.
			if (mName == null || mName.length() == 0)
				return null;
			NewFolderThread thread = new NewFolderThread();
			thread.mDir = mDir;
			thread.mName = mName;
			thread.mParentId = mParentId;
			return thread;
		}
	}
}
