/*
 * Background download of one cloud item into a device folder, with a progress listener attached to
 * the account's shared WebStorageData for the length of the call.
 */
package com.drameno.f.webstorage.thread;

import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.objects.WebStorageData;

import java.io.File;

/**
 * Downloads the target cloud file into the target folder on the device, under its own name.
 */
public class DownloadThread extends TransferThread {

	private String mTargetPath;
	private WebStorageData.DownloadProgressListener mProgressListener;

	public void setTargetPath(String path) {
		mTargetPath = path;
	}

	public void setDownloadProgressListener(WebStorageData.DownloadProgressListener listener) {
		mProgressListener = listener;
	}

	@Override
	protected void process(WebStorageData data) throws WebStorageException {
		// Creates missing parent folders; an existing folder is fine and the result is not
		// checked.
		new File(mTargetPath).mkdirs();
		data.setDownloadProgressListener(mProgressListener);
		try {
			data.downloadFile(mContext, mTargetItem, new File(mTargetPath, mTargetItem.getFullFileName()).getPath());
		} finally {
			// Cleared in finally so later requests on the same account data, after success or
			// failure, no longer report to this listener.
			data.setDownloadProgressListener(null);
		}
	}
}
