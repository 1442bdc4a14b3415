/*
 * The RECENT_DOCUMENT card holds the files to show; the list is kept by reference, not copied.
 */
package com.drameno.h.card.data;

import com.drameno.f.FmFileItem;

import java.util.ArrayList;

public class POCardRecentDocData extends POCardData {
	private final ArrayList<FmFileItem> mFileList;

	public POCardRecentDocData(ArrayList<FmFileItem> fileList) {
		mFileList = fileList;
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.RECENT_DOCUMENT;
	}

	public ArrayList<FmFileItem> getFileList() {
		return mFileList;
	}
}
