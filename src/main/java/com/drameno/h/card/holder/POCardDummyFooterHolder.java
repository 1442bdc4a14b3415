/*
 * Binds a footer card whose only changing part is a logo, shown or hidden from the device type,
 * the orientation and how many cards the list holds.
 */
package com.drameno.h.card.holder;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.privenex.util.DeviceUtil;
import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.data.POCardDummyFooterData;
import com.fenvidor.office.document.docxreader.R;

public class POCardDummyFooterHolder extends POCardHolder {

	private ImageView mIvLogo;

	/**
	 * Minimum card counts needed for the logo to show on tablets and on portrait phones.
	 */
	private final int TABLET_LOGO_VISIBLE_COUNT = 3;
	private final int PHONE_LOGO_VISIBLE_COUNT = 2;

	public POCardDummyFooterHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mIvLogo = (ImageView) view.findViewById(R.id.footer_logo);
	}

	@Override
	public void onBindViewHolder(POCardData deliverData) {
		super.onBindViewHolder(deliverData);

		// GONE rather than INVISIBLE, so a hidden logo takes no space.
		mIvLogo.setVisibility(isLogoVisible(deliverData) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns false only when there are too few cards: fewer than 3 on a tablet, or fewer than 2
	 * on a portrait phone; a landscape phone always shows the logo. For example, a portrait phone
	 * with 1 card hides it and with 2 shows it.
	 */
	private boolean isLogoVisible(POCardData deliverData){
		POCardDummyFooterData cardData = (POCardDummyFooterData) deliverData;
		Context context = mIvLogo.getContext();
		if(DeviceUtil.isTablet(context)){
			if(cardData.getCurrentCardCount() < TABLET_LOGO_VISIBLE_COUNT){
				return false;
			}
		} else {
			if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				if(cardData.getCurrentCardCount() < PHONE_LOGO_VISIBLE_COUNT){
					return false;
				}
			}
		}

		return true;
	}
}
