/*
 * Shows an advertisement row by moving the data's prebuilt ad view into this row's ad container,
 * at full width and wrapped to its content height.
 */
package com.drameno.h.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drameno.h.adapter.recyclerdata.FileAdvertisementData;
import com.fenvidor.office.document.docxreader.R;

public class FileADItemViewHolder extends RecyclerView.ViewHolder {
	RelativeLayout mAdContent;
	public FileADItemViewHolder(View view) {
		super(view);
		mAdContent = view.findViewById(R.id.ad_content);
	}

	public void bindView(FileAdvertisementData data) {
		mAdContent.removeAllViews();
		View adView = data.getContentView();
		// A view can have only one parent, so the ad view is first detached from any earlier
		// container; otherwise addView would throw.
		if (adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		mAdContent.addView(adView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
