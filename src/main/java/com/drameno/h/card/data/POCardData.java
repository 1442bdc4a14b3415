package com.drameno.h.card.data;

/**
 * Data shared by every card: background colour (-1 keeps the layout's) and whether the card
 * takes clicks.
 */
public abstract class POCardData implements IPOCardData {
	public int cardBgColor = -1;
	/**
	 * Cards take no clicks unless this is set.
	 */
	public boolean cardEnable = false;
}
