/*
 * Fills a section header row with the section title and, only when the section has groups, their
 * count.
 */
package com.drameno.h.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameno.f.HeaderSection;
import com.drameno.h.adapter.recyclerdata.FileHeaderData;
import com.fenvidor.office.document.docxreader.R;

public class FileHeaderViewHolder extends RecyclerView.ViewHolder {
	View mView;
	RelativeLayout mRlContainer;
	TextView mTvTitle;
	TextView mTvGroupCount;

	public FileHeaderViewHolder(View view) {
		super(view);
		mView = view;
		mRlContainer = view.findViewById(R.id.rlContainer);
		mTvTitle = view.findViewById(R.id.header);
		mTvGroupCount = view.findViewById(R.id.groupCount);
	}

	public void bindView(FileHeaderData data) {
		HeaderSection headerSection = data.getHeaderSection();
		mTvTitle.setText(headerSection.titleString);
		// A count of zero or less hides the count view with GONE so it takes no space; a count of
		// 3 shows "3", a count of 0 shows nothing.
		if (headerSection.getGroupCount() > 0) {
			mTvGroupCount.setVisibility(View.VISIBLE);
			// Concatenating with "" passes a String, so setText does not read the int as a
			// resource id.
			mTvGroupCount.setText("" + headerSection.getGroupCount());
		} else {
			mTvGroupCount.setVisibility(View.GONE);
		}
	}
}
