package com.drameno.f.webstorage.thread;

import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

/**
 * Writes device files over the cloud files whose ids they carry, in the target cloud folder.
 */
public class UpdateThread extends TransferThread {

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		// The whole item goes to updateFile, so the cloud id it carries reaches the service, not
		// just its path.
		forEachItem(mSourceList, item -> data.updateFile(mContext, mTargetItem, item));
	}
}
