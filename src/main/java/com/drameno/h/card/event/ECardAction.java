/*
 * Names the user actions that a card can report to OnCardActionListener.
 */
package com.drameno.h.card.event;

public enum ECardAction {
	CardBaseViewClicked, HeaderSearchClicked, HeaderDescriptionClicked, MoveToViewClicked, FileItemClicked, FileItemInfoClicked
}
