/*
 * The HEADER card's state is fixed at construction: whether search is enabled, the mDriveLoad flag
 * and a document count.
 */
package com.drameno.h.card.data;

public class POCardHeaderData extends POCardData {
	private final boolean mSearchEnable;
	private final boolean mDriveLoad;
	private final int mDocCount;

	public POCardHeaderData(boolean searchEnable, boolean driveLoad, int docCount) {
		mSearchEnable = searchEnable;
		mDriveLoad = driveLoad;
		mDocCount = docCount;
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.HEADER;
	}

	public boolean isSearchEnable() {
		return mSearchEnable;
	}

	public boolean isDriveLoad() {
		return mDriveLoad;
	}

	public int getDocCount() {
		return mDocCount;
	}
}
