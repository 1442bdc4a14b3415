/*
 * Wraps a ready-made ad view group as one row of the file list, tagged with the ADVERTISEMENT
 * type.
 */
package com.drameno.h.adapter.recyclerdata;

import android.view.View;
import android.view.ViewGroup;

public class FileAdvertisementData extends IFileListRecyclerData {
	private ViewGroup mContentView;

	public FileAdvertisementData(ViewGroup contentView) {
		mContentView = contentView;
	}

	public View getContentView() {
		return mContentView;
	}

	@Override
	public ListDataType getListDataType() {
		return ListDataType.ADVERTISEMENT;
	}
}
