/*
 * Binds a promotional card whose icon, title, subtitle and background colour all come from a
 * status in the card data. Each bind first hides the promotion area and shows the icon, then one
 * switch branch fills the fields. Tablets get a different image set than phones. One branch builds
 * its title from a document count.
 */
package com.drameno.h.card.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.util.DeviceUtil;
import com.drameno.CommonContext;
import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.data.POCardInAppMediaData;
import com.fenvidor.office.document.docxreader.R;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardInAppMediaHolder extends POCardHolder {
	/**
	 * The title is drawn opaque and the subtitle at 179 of 255 alpha, about 70 percent.
	 */
	private final int TITLE_COLOR_WHITE = Color.rgb(0xFF, 0xFF, 0xFF);
	private final int SUB_TITLE_COLOR_WHITE = Color.argb(179, 0xFF, 0xFF, 0xFF);

	private ImageView mIvBIcon;
	private TextView mTvBTitle;
	private TextView mTvBSubhead;
	private RelativeLayout mRlPromotion;

    public POCardInAppMediaHolder(View itemView) {
        super(itemView);
    }

    @Override
	public void onCreateHolder(View view) {
        mIvBIcon = (ImageView) view.findViewById(R.id.ivBigIcon);
		mTvBTitle = (TextView) view.findViewById(R.id.tvBtitle);
		mTvBSubhead = (TextView) view.findViewById(R.id.tvBsubhead);
        mRlPromotion = (RelativeLayout) view.findViewById(R.id.rlPromotion);
    }

	@Override
	public void onBindViewHolder(POCardData deliverData) {
		super.onBindViewHolder(deliverData);
		updateUserStatusArea((POCardInAppMediaData)deliverData);
	}

	private void updateUserStatusArea(POCardInAppMediaData cardData) {

		// Reset on every bind because the holder is recycled between cards.
		mRlPromotion.setVisibility(View.GONE);
		mIvBIcon.setVisibility(View.VISIBLE);

		// A status with no case changes nothing below, so the views keep what the previous bind
		// set.
		switch (cardData.getStatus()) {
		case INSTALL_NAVER:
			// The image is chosen by device class through the application context; tablet
			// drawables lack the p_ prefix used for phones.
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc01 : R.drawable.p_home_img_pc01);
			mTvBTitle.setText(R.string.home_card_install_naver);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead1);
            mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
            // Each branch sets the icon, both texts, both colours and the background, so nothing
            // carries over from a card recycled with another status.
            mBackground.setBackgroundColor(Color.rgb(76, 91, 229));
			break;
		case INSTALL_HWP_FREE:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc02 : R.drawable.p_home_img_pc02);
			mTvBTitle.setText(R.string.home_card_install_hwp_free);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			// Every status after the first shares this same subtitle string.
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
            mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
            mBackground.setBackgroundColor(Color.rgb(43, 175, 244));
			break;
		case INSTALL_40MGLOBAL_USERS:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc03 : R.drawable.p_home_img_pc03);
			mTvBTitle.setText(R.string.home_card_install_40mglobal_users);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
            mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
            mBackground.setBackgroundColor(Color.rgb(29, 127, 249));
			break;
		case INSTALL_PC_EDIT:
			String docTitle;

			int docCount = cardData.getDocCount();
			// The zero-document text is the default and is replaced only for a positive count;
			// zero or a negative count keeps it.
			docTitle = CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit_zero_doc);

			if(docCount > 0){
				// The count is formatted for the device locale, so 1500 becomes "1,500" in
				// English. Because it is passed as a ready string, the Locale.US given to
				// String.format does not change its grouping.
				String strCount = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);
				docTitle = String.format(Locale.US, CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit), strCount);
			}

			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc04 : R.drawable.p_home_img_pc04);
			mTvBTitle.setText(docTitle);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
            // Same background colour as the HWP free branch.
            mBackground.setBackgroundColor(Color.rgb(43, 175, 244));
			break;
		case INSTALL_COWORK_EDIT:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc05 : R.drawable.p_home_img_pc05);
			mTvBTitle.setText(R.string.home_card_install_cowork_edit);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
            mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
            mBackground.setBackgroundColor(Color.rgb(81, 180, 27));
			break;
		case INSTALL_SENDANYWHERE:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_send : R.drawable.p_home_img_send);
			mTvBTitle.setText(R.string.home_card_sendanywhere_title);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
			mBackground.setBackgroundColor(Color.rgb(248, 92, 92));
			break;
		default:
			break;
		}
	}

}
