/*
 * A card with no data; its USER_ACTION_STATUS type is all it carries.
 */
package com.drameno.h.card.data;

public class POCardUserActionData extends POCardData {
	@Override
	public CardViewType getCardViewType() {
		return CardViewType.USER_ACTION_STATUS;
	}
}
