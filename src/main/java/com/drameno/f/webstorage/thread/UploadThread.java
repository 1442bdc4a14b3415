package com.drameno.f.webstorage.thread;

import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

/**
 * Uploads device files into the target cloud folder; the first failure ends it.
 */
public class UploadThread extends TransferThread {

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		// Only a device path reaches the service, resolved by localPath with the full path taking
		// precedence.
		forEachItem(mSourceList, item -> data.uploadFile(mContext, mTargetItem, localPath(item)));
	}
}
