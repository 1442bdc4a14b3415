package com.drameno.f.webstorage.thread;

import com.drameno.f.FmFileItem;

import java.util.ArrayList;

/**
 * A transfer between a cloud folder (the target item) and a list of files.
 */
public abstract class TransferThread extends AbstractThread {

	protected FmFileItem mTargetItem;
	/**
	 * Starts empty, so a thread given no sources does nothing. setSourceList keeps the caller's
	 * list object.
	 */
	protected ArrayList<FmFileItem> mSourceList = new ArrayList<FmFileItem>();

	public void setTargetItem(FmFileItem item) {
		mTargetItem = item;
	}

	public void setSourceList(ArrayList<FmFileItem> list) {
		mSourceList = list;
	}

	/** Where a device file is: its full path, else its folder and name. */
	protected static String localPath(FmFileItem item) {
		// An empty full path counts as missing.
		return item.m_strFullPath != null && item.m_strFullPath.length() > 0 ? item.m_strFullPath : item.getAbsolutePath();
	}
}
