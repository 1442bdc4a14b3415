package com.drameno.f.webstorage.thread;

import android.content.Context;
import android.os.Handler;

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
		data.createFolder(mContext, mParentId, mDir, mName);
	}

	public static class Builder {
		private final Context mContext;
		private int mType = -1;
		private String mAccount;
		private String mDir, mName, mParentId;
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

		public Builder fileInfo(String dir, String name, String parentId) {
			mDir = dir;
			mName = name;
			mParentId = parentId;
			return this;
		}

		public Builder postProcess(Handler handler, Runnable success, Runnable fail, Runnable cancel) {
			mHandler = handler;
			mSuccess = success;
			mFail = fail;
			mCancel = cancel;
			return this;
		}

		/** Null without an account or a folder name. */
		public NewFolderThread build() {
			if (mType < 0 || mAccount == null || mName == null || mName.length() == 0)
				return null;
			NewFolderThread thread = new NewFolderThread();
			thread.setAccount(mType, mAccount);
			thread.setPostProcess(mHandler, mSuccess, mFail, mCancel, mContext);
			thread.mDir = mDir;
			thread.mName = mName;
			thread.mParentId = mParentId;
			return thread;
		}
	}
}
