/*
 * Binds an offline notice card with a fixed alert icon, a grey title and a lighter grey subtitle.
 * Nothing it shows depends on the card data beyond the base holder's background and click
 * handling.
 */
package com.drameno.h.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.data.POCardNetworkOffData;
import com.fenvidor.office.document.docxreader.R;

public class POCardNetworkOffHolder extends POCardHolder {
    private ViewGroup mStatus;
    private ImageView mIvIcon;

    private TextView mTvTitle;
    private TextView mTvSubhead;

    public POCardNetworkOffHolder(View itemView) {
        super(itemView);
    }

    @Override
	public void onCreateHolder(View view) {
        mStatus = (ViewGroup) view.findViewById(R.id.status);
        mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView) view.findViewById(R.id.tvSubhead);
    }

    @Override
    public void onBindViewHolder(POCardData deliverData) {
        super.onBindViewHolder(deliverData);
		POCardNetworkOffData cardData = (POCardNetworkOffData) deliverData;
        mIvIcon.setImageResource(R.drawable.home_card_ico_alert);
        // The title is set darker than the subtitle. Both colours and texts are set on every bind,
        // so a recycled view always shows these values.
        mTvTitle.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        mTvTitle.setText(R.string.string_filemanager_network_not_available);
        mTvSubhead.setTextColor(Color.rgb(0xb9, 0xb9, 0xb9));
        mTvSubhead.setText(R.string.string_info_Offline);
    }
}
