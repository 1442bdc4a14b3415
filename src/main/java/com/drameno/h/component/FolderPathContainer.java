/*
 * Builds its two children in code: a back button that forwards to the listener's onClickBack, and
 * a single-line path label. makeFolderList copies the folder stack and renders the storage's name
 * followed by each deeper folder's name, joined with " > ". It enables back only below the root.
 * Tapping the label opens a FolderPathPopupWindow over the stack when the stack holds more than
 * the root.
 */
package com.drameno.h.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileItem;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

/**
 * The path bar above the file list: an up button and the path from the storage's root (shown
 * under the storage's name); tapping
 * the path opens a drop-down of the folders above to jump to.
 */
public class FolderPathContainer extends LinearLayout {
	private final ImageView mBtnBack;
	private final TextView mTvPath;
	/**
	 * Index 0 stands for the storage root and is shown as mRootName, not by its file name.
	 */
	private ArrayList<FmFileItem> mFolderStack = new ArrayList<>();
	private String mRootName = "";
	private FolderPathPopupWindow.FolderPathPopupWindowListener mListener;

	public FolderPathContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		mBtnBack = new ImageView(context);
		mBtnBack.setId(R.id.folderPathBack);
		mBtnBack.setImageResource(R.drawable.appbar_ico_back);
		mBtnBack.setOnClickListener(v -> {
			if (mListener != null)
				mListener.onClickBack();
		});
		addView(mBtnBack);

		mTvPath = new TextView(context);
		mTvPath.setId(R.id.folderPathText);
		mTvPath.setSingleLine();
		mTvPath.setOnClickListener(v -> {
			// With only the root there is nothing above to jump to, so no popup opens.
			if (mFolderStack.size() > 1)
				new FolderPathPopupWindow(getContext(), mFolderStack, mRootName, mListener).show(mTvPath);
		});
		addView(mTvPath);
	}

	public void clearFolderPath() {
		// This leaves back's enabled state and mRootName as they were.
		mFolderStack = new ArrayList<>();
		mTvPath.setText("");
	}

	public void makeFolderList(EStorageType storageType, ArrayList<FmFileItem> folderStack) {
		// Copied so the caller can keep changing its own stack without altering the bar or an open
		// popup.
		mFolderStack = new ArrayList<>(folderStack);
		mRootName = getContext().getString(storageType.getResId());
		StringBuilder path = new StringBuilder(mRootName);
		// The loop starts at 1 because the root is shown by name; for example, a stack of the
		// root, Docs and Work gives the storage name > Docs > Work.
		for (int i = 1; i < mFolderStack.size(); i++)
			path.append(" > ").append(mFolderStack.get(i).getFileName());
		mTvPath.setText(path);
		// Back is disabled at the root, where there is no parent folder to go to.
		mBtnBack.setEnabled(mFolderStack.size() > 1);
	}

	public void setFolderPathClickListener(FolderPathPopupWindow.FolderPathPopupWindowListener listener) {
		mListener = listener;
	}
}
