package com.drameno.f.webstorage.thread;

import com.drameno.f.FmFileItem;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

/**
 * Uploads device files into the target cloud folder; the first failure ends it.
 */
public class UploadThread extends TransferThread {

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		for (FmFileItem item : mSourceList) {
			if (mCancel)
				return;
			data.uploadFile(mContext, mTargetItem, localPath(item));
		}
	}
}
