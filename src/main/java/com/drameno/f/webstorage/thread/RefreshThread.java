package com.drameno.f.webstorage.thread;

import android.content.Context;
import android.os.Handler;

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

	private static final HashMap<String, ArrayList<FmFileItem>> sListCache = new HashMap<String, ArrayList<FmFileItem>>();

	private FmFileListData mList;
	private String mPath;
	private String mId;
	private boolean mUseOnlyDB;
	private boolean mKeepPreviousData = true;

	private static String key(int type, String account, String path) {
		return type + ":" + account + ":" + path;
	}

	/** The item of that name in the last listing of its folder, or null. */
	static synchronized FmFileItem findListedItem(int type, String account, String folderPath, String fullName) {
		ArrayList<FmFileItem> list = sListCache.get(key(type, account, folderPath));
		if (list != null) {
			for (FmFileItem item : list) {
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
					mList.setFileList(sListCache.get(key));
					return;
				}
			}
		}
		ArrayList<FmFileItem> items = new ArrayList<FmFileItem>();
		data.getFileList(mContext, mId, mPath, items);
		for (FmFileItem item : items)
			item.m_strAccountId = mAccount;
		synchronized (RefreshThread.class) {
			sListCache.put(key, items);
		}
		mList.setFileList(items);
	}

	public static class Builder {
		private final Context mContext;
		private int mType = -1;
		private String mAccount;
		private FmFileListData mList;
		private String mPath;
		private String mId;
		private boolean mUseOnlyDB;
		private boolean mKeepPreviousData = true;
		private Handler mHandler;
		private Runnable mSuccess, mFail, mCancel;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder account(int type, String account) {
			mType = type;
			mAccount = account;
			return this;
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

		public Builder postProcess(Handler handler, Runnable success, Runnable fail, Runnable cancel) {
			mHandler = handler;
			mSuccess = success;
			mFail = fail;
			mCancel = cancel;
			return this;
		}

		/** Null without an account or a list to fill. */
		public RefreshThread build() {
			if (mType < 0 || mAccount == null || mList == null)
				return null;
			RefreshThread thread = new RefreshThread();
			thread.setAccount(mType, mAccount);
			thread.setPostProcess(mHandler, mSuccess, mFail, mCancel, mContext);
			thread.mList = mList;
			thread.mPath = mPath;
			thread.mId = mId;
			thread.mUseOnlyDB = mUseOnlyDB;
			thread.mKeepPreviousData = mKeepPreviousData;
			return thread;
		}
	}
}
