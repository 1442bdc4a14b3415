/*
 * Binds a recent-documents card: a title, a link row that moves to the full list, and a file list
 * drawn by a FileListLayoutManager created for the recent type. Clicks on the link, on a file or
 * on a file's info button go through the base holder with the card data. File clicks add the file
 * item, and info clicks also add the anchor view.
 */
package com.drameno.h.card.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameno.f.FmFileItem;
import com.drameno.h.card.data.IPOCardData;
import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.data.POCardRecentDocData;
import com.drameno.h.card.etc.FileListLayoutManager;
import com.drameno.h.card.event.ECardAction;
import com.fenvidor.office.document.docxreader.R;

public class POCardRecentDocHolder extends POCardHolder {
	private LinearLayout mLlFileList;
	private RelativeLayout mRlMoveTo;

	private TextView mTvContentTitle;
	private TextView mTvMoveTo;

	private FileListLayoutManager mFileListLayoutManager;

	public POCardRecentDocHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mTvContentTitle = (TextView) view.findViewById(R.id.tvContentTitle);
		mRlMoveTo = (RelativeLayout) view.findViewById(R.id.rlMoveTo);
		mTvMoveTo = (TextView) view.findViewById(R.id.tvMoveTo);
		mLlFileList = (LinearLayout) view.findViewById(R.id.llFileList);
		// The manager is tied to this list container and card type once per holder and reused on
		// every bind.
		mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.RECENT_DOCUMENT);
		mRlMoveTo = (RelativeLayout) view.findViewById(R.id.rlMoveTo);
	}

	@Override
	public void onBindViewHolder(final POCardData deliverData) {
		super.onBindViewHolder(deliverData);
		POCardRecentDocData cardData = (POCardRecentDocData)deliverData;

		mTvContentTitle.setText(R.string.recent);
		mTvMoveTo.setText(R.string.home_card_recent_move_to);

		// Redraws the file rows for the newly bound data each time the holder is reused, passing
		// the whole card data along with its file list.
		mFileListLayoutManager.updateFileList(deliverData, cardData.getFileList());

		mRlMoveTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCardActionEventPerformed(ECardAction.MoveToViewClicked, deliverData);
			}
		});

		// The listener is replaced on each bind, so file clicks report the current card data
		// rather than data captured by an earlier bind.
		mFileListLayoutManager.setOnFileListLayoutListener(new FileListLayoutManager.OnFileListLayoutListener() {
			@Override
			public void onClickFileItem(final FmFileItem fileItem) {
				onCardActionEventPerformed(ECardAction.FileItemClicked, deliverData, fileItem);
			}

			@Override
			public void onClickFileItemInfo(View anchorView, final FmFileItem fileItem) {
				// The anchor view is passed on so the receiver knows which view was tapped.
				onCardActionEventPerformed(ECardAction.FileItemInfoClicked, deliverData, fileItem, anchorView);
			}
		});
	}
}
