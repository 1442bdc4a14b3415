/*
 * Carries a ready-made ad view for the ADVERTISEMENT card, plus a swipeable flag that can be set
 * after construction.
 */
package com.drameno.h.card.data;

import android.view.View;

public class POCardAdvertisementData extends POCardData {
	private final View mADView;
	private boolean mIsSwipeable;

	public POCardAdvertisementData(View adView) {
		mADView = adView;
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.ADVERTISEMENT;
	}

	public void setIsSwipeable(boolean isSwipeable) {
		mIsSwipeable = isSwipeable;
	}

	public View getADView() {
		return mADView;
	}
}
