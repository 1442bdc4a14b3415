/*
 * A card with no data beyond its NETWORK_OFFLINE type.
 */
package com.drameno.h.card.data;

public class POCardNetworkOffData extends POCardData {
	@Override
	public CardViewType getCardViewType() {
		return CardViewType.NETWORK_OFFLINE;
	}
}
