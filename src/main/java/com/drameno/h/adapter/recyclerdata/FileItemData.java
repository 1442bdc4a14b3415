/*
 * Wraps one file item as a FILE row; mFileItem is protected so the search row subclass can reuse
 * it.
 */
package com.drameno.h.adapter.recyclerdata;

import com.drameno.f.FmFileItem;

public class FileItemData extends IFileListRecyclerData {
	protected FmFileItem mFileItem;

	public FileItemData(FmFileItem fileItem) {
		mFileItem = fileItem;
	}

	public FmFileItem getFileItem() {
		return mFileItem;
	}

	@Override
	public ListDataType getListDataType() {
		return ListDataType.FILE;
	}
}
