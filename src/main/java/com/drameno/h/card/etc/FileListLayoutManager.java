/*
 * Rebuilds a card's file rows on each updateFileList call: it empties the LinearLayout, then
 * inflates one card_file_item per file with its name and date and tags each row with the card's
 * CardViewType. Row clicks and info-button clicks go to the listener. The listener is looked up at
 * click time, so it may be set after the rows are built.
 */
package com.drameno.h.card.etc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameno.f.FmFileItem;
import com.drameno.h.card.data.IPOCardData;
import com.drameno.h.card.data.POCardData;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

/**
 * Fills a card's LinearLayout with one row per file; a row click opens the file, its info
 * button asks for the file's info.
 */
public class FileListLayoutManager {

	public interface OnFileListLayoutListener {
		void onClickFileItem(FmFileItem fileItem);

		void onClickFileItemInfo(View anchorView, FmFileItem fileItem);
	}

	private final LinearLayout mLayout;
	private final IPOCardData.CardViewType mType;
	private OnFileListLayoutListener mListener;

	public FileListLayoutManager(LinearLayout layout, IPOCardData.CardViewType type) {
		mLayout = layout;
		mType = type;
	}

	public void setOnFileListLayoutListener(OnFileListLayoutListener listener) {
		mListener = listener;
	}

	public void updateFileList(POCardData cardData, ArrayList<FmFileItem> fileList) {
		// Rows are removed first so repeated calls do not stack duplicates; an empty list leaves
		// the layout empty.
		mLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mLayout.getContext());
		for (final FmFileItem item : fileList) {
			// attachToRoot is false because the row is added explicitly below, once it is filled
			// in.
			View row = inflater.inflate(R.layout.card_file_item, mLayout, false);
			row.setTag(mType);
			((TextView) row.findViewById(R.id.tvFileName)).setText(item.getFullFileName());
			((TextView) row.findViewById(R.id.tvFileDescription)).setText(item.getDateString(mLayout.getContext(), true));
			row.setOnClickListener(v -> {
				if (mListener != null) mListener.onClickFileItem(item);
			});
			row.findViewById(R.id.info_menu).setOnClickListener(v -> {
				if (mListener != null) mListener.onClickFileItemInfo(v, item);
			});
			mLayout.addView(row);
		}
	}
}
