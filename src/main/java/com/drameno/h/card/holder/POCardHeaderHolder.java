/*
 * Binds the list header: a logo, a search bar and, when search is on and drive documents have
 * loaded, a description line giving the document count with the number coloured and underlined.
 * Clicks on the search bar and on the description icon go through the base holder's action
 * listener together with the header data.
 */
package com.drameno.h.card.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.data.POCardHeaderData;
import com.drameno.h.card.event.ECardAction;
import com.fenvidor.office.document.docxreader.R;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardHeaderHolder extends POCardHolder {

	/**
	 * Public, so code outside the holder can reach these views directly.
	 */
	public ImageView mIvLogo;
    public LinearLayout mLlSearch;
	public LinearLayout mLlDescription;
	public TextView mTvDescription;
	public ImageView mIvDescription;
	public RelativeLayout mRlSearchRect;

	public TextView mTvSearchRect;
	public RecyclerView mRecyclerView;

	public POCardHeaderHolder(View itemView) {
		super(itemView);
	}

    @Override
	public void onCreateHolder(View view) {
        mIvLogo = (ImageView) view.findViewById(R.id.ivLogo);
        mLlSearch = (LinearLayout) view.findViewById(R.id.llSearch);
		mLlDescription = (LinearLayout) view.findViewById(R.id.llDesc);
		mTvDescription = (TextView) view.findViewById(R.id.tvDesc);
		mIvDescription = (ImageView) view.findViewById(R.id.ivDesc);
		mRlSearchRect = (RelativeLayout) view.findViewById(R.id.rlSearchRect);
		mTvSearchRect = (TextView) view.findViewById(R.id.tvSearchRect);
	}

	@Override
	public void onBindViewHolder(POCardData deliverData) {
		super.onBindViewHolder(deliverData);
		final POCardHeaderData cardData = (POCardHeaderData)deliverData;
		final boolean searchEnable = cardData.isSearchEnable();
		final boolean isDriveLoad = cardData.isDriveLoad();
		final int docCount = cardData.getDocCount();

		// When search is on, the description text and icon are hidden first and only the text may
		// come back. When search is off, only the text is hidden; the icon and the search bar keep
		// whatever visibility they already had.
		if(searchEnable) {
			mTvDescription.setVisibility(View.GONE);
			mIvDescription.setVisibility(View.GONE);
			mLlSearch.setVisibility(View.VISIBLE);

			if (isDriveLoad && docCount > 0) {
				// The count is formatted for the default locale, so 1234 becomes "1,234" in
				// English. The same string goes into the template, so searching the finished
				// phrase for it finds where to style.
				String strCount = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);
				String phrase = mIvDescription.getContext().getString(R.string.home_top_doc_description, strCount);
				// Start and end bound the first occurrence of the formatted count; if "1,234" sits
				// at index 10, the spans cover 10 up to 15.
				int start = phrase.indexOf(strCount);
				int end = start + strCount.length();

				Spannable spanStr = new SpannableStringBuilder(phrase);

				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0x1d, 0x7f, 0xf9));
				// EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either
				// edge of the number.
				spanStr.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				UnderlineSpan unserSpan = new UnderlineSpan();
				spanStr.setSpan(unserSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				mTvDescription.setText(spanStr);
				mTvDescription.setVisibility(View.VISIBLE);
			} else {
				mTvDescription.setVisibility(View.GONE);
			}
		} else {
			mTvDescription.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind, so a click reports the data of the current bind
		// rather than data captured when this recycled holder was bound before.
		mLlSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCardActionEventPerformed(ECardAction.HeaderSearchClicked, cardData);
			}
		});

		mIvDescription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCardActionEventPerformed(ECardAction.HeaderDescriptionClicked, cardData);
			}
		});
    }
}
