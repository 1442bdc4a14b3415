/*
 * Background listing of a cloud folder into an FmFileListData. A static cache shared by every
 * thread and account, guarded by the RefreshThread class lock, keeps the last listing per service
 * type, account and folder path. With useOnlyDB set, a cached listing is returned without a
 * request; otherwise the service is asked and the cache updated. RenameThread reads the same cache
 * to find item ids.
 */
package com.drameno.f.webstorage.thread;

import android.content.Context;

import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileListData;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists a cloud folder into an FmFileListData. The last listing of each folder is kept, so a
 * listing that may use only stored data answers from it without asking the service.
 */
public class RefreshThread extends AbstractThread {

	/**
	 * Listings stay in the cache until replaced by a newer listing of the same key.
	 */
	private static final HashMap<String, ArrayList<FmFileItem>> sListCache = new HashMap<String, ArrayList<FmFileItem>>();

	private FmFileListData mList;
	private String mPath;
	private String mId;
	private boolean mUseOnlyDB;
	private boolean mKeepPreviousData = true;

	private static String key(int type, String account, String path) {
		// Paths must match exactly: "/docs" and "/docs/" give different keys.
		return type + ":" + account + ":" + path;
	}

	/** The item of that name in the last listing of its folder, or null. */
	static synchronized FmFileItem findListedItem(int type, String account, String folderPath, String fullName) {
		ArrayList<FmFileItem> list = sListCache.get(key(type, account, folderPath));
		if (list != null) {
			for (FmFileItem item : list) {
				// The first item whose full file name matches exactly is returned.
				if (item.getFullFileName().equals(fullName))
					return item;
			}
		}
		return null;
	}

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		String key = key(mServiceType, mAccount, mPath);
		if (!mKeepPreviousData)
			mList.getFileList().clear();
		if (mUseOnlyDB) {
			synchronized (RefreshThread.class) {
				if (sListCache.containsKey(key)) {
					// The cached list itself is handed over and stays shared with the cache.
					mList.setFileList(sListCache.get(key));
					return;
				}
			}
		}
		ArrayList<FmFileItem> items = new ArrayList<FmFileItem>();
		// An exception here skips the cache update, so the previous listing stays cached.
		data.getFileList(mContext, mId, mPath, items);
		for (FmFileItem item : items)
			item.m_strAccountId = mAccount;
		synchronized (RefreshThread.class) {
			sListCache.put(key, items);
		}
		mList.setFileList(items);
	}

	public static class Builder extends AbstractThread.Builder<Builder, RefreshThread> {
		private FmFileListData mList;
		private String mPath;
		private String mId;
		private boolean mUseOnlyDB;
		private boolean mKeepPreviousData = true;

		public Builder(Context context) {
			super(context);
		}

		public Builder fileInfo(FmFileListData list, String path, String id) {
			mList = list;
			mPath = path;
			mId = id;
			return this;
		}

		public Builder useOnlyDB(boolean useOnlyDB) {
			mUseOnlyDB = useOnlyDB;
			return this;
		}

		public Builder keepPreviousData(boolean keep) {
			mKeepPreviousData = keep;
			return this;
		}

		/** Null without a list to fill. */
		@Override
		protected RefreshThread make() {
			// Path and id may both be null; only the list is required.
			if (mList == null)
				return null;
			RefreshThread thread = new RefreshThread();
			thread.mList = mList;
			thread.mPath = mPath;
			thread.mId = mId;
			thread.mUseOnlyDB = mUseOnlyDB;
			thread.mKeepPreviousData = mKeepPreviousData;
			return thread;
		}
	}
}
