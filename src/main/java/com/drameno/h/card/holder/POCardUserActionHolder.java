/*
 * Binds a fixed premium tip card: the icon, title and detail text come from resources and are set
 * on every bind, whatever the card data holds.
 */
package com.drameno.h.card.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.h.card.data.POCardData;
import com.fenvidor.office.document.docxreader.R;

public class POCardUserActionHolder extends POCardHolder {
	private ViewGroup mBigStatus;
	private ImageView mIvBIcon;

	private TextView mTvBTitle;
	private TextView mTvBSubhead;

	public POCardUserActionHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mBigStatus = (ViewGroup) view.findViewById(R.id.big_picture_status);
		mIvBIcon = (ImageView) view.findViewById(R.id.ivBigIcon);
		mTvBTitle = (TextView) view.findViewById(R.id.tvBtitle);
		mTvBSubhead = (TextView) view.findViewById(R.id.tvBsubhead);
	}

	@Override
	public void onBindViewHolder(POCardData deliverData) {
		// The base call still applies the data's background colour and card click handling.
		super.onBindViewHolder(deliverData);

		mIvBIcon.setImageResource(R.drawable.home_card_ico_premium);
		mTvBTitle.setText(R.string.home_card_premium_tip_title);
		mTvBSubhead.setText(R.string.home_card_premium_tip_detail);
	}

}
