/*
 * Background thread that totals the selected cloud items. Files count from their own size with no
 * request; each folder is asked of the service once. The listener gets the totals only when the
 * loop ends without a cancel.
 */
package com.drameno.f.webstorage.thread;

import android.content.Context;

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
		boolean done = forEachItem(mItems, item -> {
			if (item.m_bIsFolder) {
				WebFileProperty prop = new WebFileProperty();
				data.getProperty(mContext, item.m_strFileId, item.getAbsolutePath(), prop);
				// A folder counts itself plus what the service found inside: with 2 subfolders and
				// 5 files it adds 3 folders and 5 files.
				total.folderCount += 1 + prop.folderCount;
				total.fileCount += prop.fileCount;
				total.size += prop.size;
			} else {
				total.fileCount++;
				// The file's size is taken from the item as listed, without asking the service.
				total.size += item.m_nSize;
			}
		});
		// A cancel mid-loop leaves partial totals, which are dropped instead of reported.
		if (done && mListener != null)
			mListener.onPropertyData(total.folderCount, total.fileCount, total.size);
	}

	public static class Builder extends AbstractThread.Builder<Builder, PropertyThread> {
		private ArrayList<FmFileItem> mItems;
		private OnPropertyDataListener mListener;

		public Builder(Context context) {
			super(context);
		}

		public Builder fileInfo(ArrayList<FmFileItem> items) {
			mItems = items;
			return this;
		}

		public Builder listener(OnPropertyDataListener listener) {
			mListener = listener;
			return this;
		}

		/** Null without items. */
		@Override
		protected PropertyThread make() {
			if (mItems == null || mItems.isEmpty())
				return null;
			PropertyThread thread = new PropertyThread();
			thread.mItems = mItems;
			thread.mListener = mListener;
			return thread;
		}
	}
}
