/*
 * A single callback for all card actions; any extra arguments travel in the varargs.
 */
package com.drameno.h.card.event;

import com.drameno.h.card.data.POCardData;

public interface OnCardActionListener {
	void OnCardActionPerformed(ECardAction action, POCardData cardData, Object... anyObject);
}
