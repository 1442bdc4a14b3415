package com.drameno.f.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.drameno.f.FmFileItem;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebFileProperty;
import com.drameno.f.webstorage.objects.WebStorageData;

import java.util.ArrayList;

/**
 * Adds up the folders, files and bytes of the chosen cloud items, the folders' contents asked of
 * the service, and hands the totals to the listener before the success callback.
 */
public class PropertyThread extends AbstractThread {

	public interface OnPropertyDataListener {
		void onPropertyData(int folderCount, int fileCount, long size);
	}

	private ArrayList<FmFileItem> mItems;
	private OnPropertyDataListener mListener;

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		WebFileProperty total = new WebFileProperty();
		for (FmFileItem item : mItems) {
			if (mCancel)
				return;
			if (item.m_bIsFolder) {
				WebFileProperty prop = new WebFileProperty();
				data.getProperty(mContext, item.m_strFileId, item.getAbsolutePath(), prop);
				total.folderCount += 1 + prop.folderCount;
				total.fileCount += prop.fileCount;
				total.size += prop.size;
			} else {
				total.fileCount++;
				total.size += item.m_nSize;
			}
		}
		if (mListener != null)
			mListener.onPropertyData(total.folderCount, total.fileCount, total.size);
	}

	public static class Builder {
		private final Context mContext;
		private int mType = -1;
		private String mAccount;
		private ArrayList<FmFileItem> mItems;
		private OnPropertyDataListener mListener;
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

		public Builder fileInfo(ArrayList<FmFileItem> items) {
			mItems = items;
			return this;
		}

		public Builder listener(OnPropertyDataListener listener) {
			mListener = listener;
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
		public PropertyThread build() {
			if (mType < 0 || mAccount == null || mItems == null || mItems.isEmpty())
				return null;
			PropertyThread thread = new PropertyThread();
			thread.setAccount(mType, mAccount);
			thread.setPostProcess(mHandler, mSuccess, mFail, mCancel, mContext);
			thread.mItems = mItems;
			thread.mListener = mListener;
			return thread;
		}
	}
}
