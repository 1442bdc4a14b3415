/*
 * The INAPP_MEDIA card holds one of the Status values below and a document count, both chosen by
 * the caller and fixed at construction.
 */
package com.drameno.h.card.data;

public class POCardInAppMediaData extends POCardData {

	public enum Status {
		INSTALL_NAVER, INSTALL_HWP_FREE, INSTALL_40MGLOBAL_USERS, INSTALL_PC_EDIT, INSTALL_COWORK_EDIT, INSTALL_SENDANYWHERE
	}

	private final Status mStatus;
	private final int mDocCount;

	public POCardInAppMediaData(Status status, int docCount) {
		mStatus = status;
		mDocCount = docCount;
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.INAPP_MEDIA;
	}

	public Status getStatus() {
		return mStatus;
	}

	public int getDocCount() {
		return mDocCount;
	}
}
