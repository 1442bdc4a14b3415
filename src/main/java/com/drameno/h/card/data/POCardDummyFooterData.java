/*
 * The DUMMY_FOOTER card, which carries a card count supplied by the caller and fixed at
 * construction.
 */
package com.drameno.h.card.data;

public class POCardDummyFooterData extends POCardData {
	private final int mCurrentCardCount;

	public POCardDummyFooterData(int currentCardCount) {
		mCurrentCardCount = currentCardCount;
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.DUMMY_FOOTER;
	}

	public int getCurrentCardCount() {
		return mCurrentCardCount;
	}
}
