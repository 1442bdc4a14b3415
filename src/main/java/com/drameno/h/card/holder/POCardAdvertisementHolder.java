/*
 * Binds an advertisement card by moving an ad view carried in the card data into the layout's ad
 * container, after the base holder has applied the shared background and click handling.
 */
package com.drameno.h.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drameno.h.card.data.POCardAdvertisementData;
import com.drameno.h.card.data.POCardData;
import com.fenvidor.office.document.docxreader.R;

public class POCardAdvertisementHolder extends POCardHolder {

	private final int TITLE_COLOR_WHITE = Color.rgb(0xFF, 0xFF, 0xFF);
	private final int SUB_TITLE_COLOR_WHITE = Color.argb(178, 0xFF, 0xFF, 0xFF);

	private RelativeLayout mAdHolder;

	public POCardAdvertisementHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mAdHolder = (RelativeLayout)view.findViewById(R.id.advertisement_holder);
	}

	@Override
	public void onBindViewHolder(POCardData deliverData) {
		super.onBindViewHolder(deliverData);

		POCardAdvertisementData cardData = (POCardAdvertisementData)deliverData;
		// The data is marked swipeable on every bind, whatever value it held before.
		cardData.setIsSwipeable(true);

		// With no ad view, the container keeps whatever it showed from an earlier bind.
		if(cardData.getADView() != null ){
			mAdHolder.removeAllViews();

			// A view may have only one parent, and adding an attached view throws, so whatever
			// container still holds it is emptied first; this also removes that container's other
			// children.
			if(cardData.getADView().getParent() != null){
				((ViewGroup)cardData.getADView().getParent()).removeAllViews();
			}

			mAdHolder.addView(cardData.getADView());
		}
	}
}
