package com.drameno.f.webstorage.thread;

import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

/**
 * Copies cloud items into the target cloud folder of the same account.
 */
public class CopyThread extends TransferThread {

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		// Every source goes into the one target folder. A thrown failure leaves forEachItem() and
		// skips the rest.
		forEachItem(mSourceList, item -> data.copy(mContext, mTargetItem.m_strFileId, mTargetItem.getAbsolutePath(), item.m_nSize, item.m_strFileId, item.getAbsolutePath()));
	}
}
