/*
 * The SHARE_DOCUMENT card keeps the given file list by reference, as the recent-document card
 * does.
 */
package com.drameno.h.card.data;

import com.drameno.f.FmFileItem;

import java.util.ArrayList;

public class POCardShareDocData extends POCardData {
	private final ArrayList<FmFileItem> mFileList;

	public POCardShareDocData(ArrayList<FmFileItem> fileList) {
		mFileList = fileList;
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.SHARE_DOCUMENT;
	}

	public ArrayList<FmFileItem> getFileList() {
		return mFileList;
	}
}
