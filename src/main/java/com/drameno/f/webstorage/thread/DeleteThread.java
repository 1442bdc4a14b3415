package com.drameno.f.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.drameno.f.FmFileItem;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

import java.util.List;

/**
 * Deletes cloud items one by one; the first failure ends it.
 */
public class DeleteThread extends AbstractThread {

	private List<FmFileItem> mItems;

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		for (FmFileItem item : mItems) {
			if (mCancel)
				return;
			data.delete(mContext, item.m_strFileId, item.getAbsolutePath(), item.m_bIsFolder);
		}
	}

	public static class Builder {
		private final Context mContext;
		private int mType = -1;
		private String mAccount;
		private List<FmFileItem> mItems;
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

		public Builder fileInfo(List<FmFileItem> items) {
			mItems = items;
			return this;
		}

		public Builder postProcess(Handler handler, Runnable success, Runnable fail, Runnable cancel) {
			mHandler = handler;
			mSuccess = success;
			mFail = fail;
			mCancel = cancel;
			return this;
		}

		/** Null without an account or items. */
		public DeleteThread build() {
			if (mType < 0 || mAccount == null || mItems == null || mItems.isEmpty())
				return null;
			DeleteThread thread = new DeleteThread();
			thread.setAccount(mType, mAccount);
			thread.setPostProcess(mHandler, mSuccess, mFail, mCancel, mContext);
			thread.mItems = mItems;
			return thread;
		}
	}
}
