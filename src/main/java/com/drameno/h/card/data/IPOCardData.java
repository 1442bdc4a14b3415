/*
 * Ties each kind of home card to a layout: CardViewType pairs a view type with the layout resource
 * to inflate, and every card reports its type through getCardViewType.
 */
package com.drameno.h.card.data;

import com.fenvidor.office.document.docxreader.R;

/**
 * A home card; its view type is the ordinal of its CardViewType.
 */
public interface IPOCardData {

	/**
	 * Ordinals serve as view types, so reordering the constants changes every card's view type;
	 * several types share card_blank or card_file_list.
	 */
	enum CardViewType {
		HEADER(R.layout.card_header),
		DUMMY_FOOTER(R.layout.card_dummy_footer),
		ADVERTISEMENT(R.layout.card_advertisement),
		INAPP_MEDIA(R.layout.card_inapp_media),
		USER_STATUS(R.layout.card_blank),
		NETWORK_OFFLINE(R.layout.card_network_offline),
		AMAZONCLOUD_GUIDE(R.layout.card_blank),
		RECENT_DOCUMENT(R.layout.card_file_list),
		SHARE_DOCUMENT(R.layout.card_file_list),
		USER_ACTION_STATUS(R.layout.card_user_action),
		DOC_IMPORT(R.layout.card_blank);

		private final int mLayoutId;

		CardViewType(int layoutId) {
			mLayoutId = layoutId;
		}

		public int getLayoutId() {
			return mLayoutId;
		}
	}

	CardViewType getCardViewType();
}
