/*
 * Background thread that deletes cloud items through the account's WebStorageData. A cancel is
 * checked before each item, so the item being deleted finishes first. Its Builder yields no thread
 * for a null or empty list.
 */
package com.drameno.f.webstorage.thread;

import android.content.Context;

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
		// Each delete gets both the item's id and its absolute path, so services that use either
		// can find it.
		forEachItem(mItems, item -> data.delete(mContext, item.m_strFileId, item.getAbsolutePath(), item.m_bIsFolder));
	}

	public static class Builder extends AbstractThread.Builder<Builder, DeleteThread> {
		private List<FmFileItem> mItems;

		public Builder(Context context) {
			super(context);
		}

		public Builder fileInfo(List<FmFileItem> items) {
			mItems = items;
			return this;
		}

		/** Null without items. */
		@Override
		protected DeleteThread make() {
			if (mItems == null || mItems.isEmpty())
				return null;
			DeleteThread thread = new DeleteThread();
			// The caller's list is kept as it is, not copied.
			thread.mItems = mItems;
			return thread;
		}
	}
}
