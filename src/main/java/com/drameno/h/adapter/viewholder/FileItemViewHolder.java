/*
 * Binds one file row: icon, name, starred badge, date and size text, and a swipe layout whose
 * info, share, delete and favorite menus show or hide by file kind, storage type and list type.
 * Every click, on the row itself or on a menu, goes to the single listener passed to bindView,
 * which has to tell them apart by the view it receives. The row click reaches that listener only
 * while the swipe is closed, so tapping an open row just closes it.
 */
package com.drameno.h.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmStorageType;
import com.drameno.h.adapter.recyclerdata.FileItemData;
import com.fenvidor.office.document.docxreader.R;

public class FileItemViewHolder extends RecyclerView.ViewHolder {
	private ImageView mIvIcon, mIvStateIcon, mFavoriteIcon, mDeleteIcon;
	protected TextView mTvFileName;
	private TextView mTvFileDescription, mTvFileSize;
	private ImageView mIvStarredDoc;
	private Context mContext;
	private View mDivider;

	private SwipeLayout mSwipeLayout;
	private ViewGroup mFileInfoMenu, mFileShareMenu, mFileDeleteMenu, mFileFavoriteMenu;

	public FileItemViewHolder(View view) {
		super(view);
		mContext = view.getContext();
		mIvIcon = view.findViewById(R.id.ivIcon);
		mIvStateIcon = view.findViewById(R.id.ivStateIcon);
		mTvFileName = view.findViewById(R.id.tvFileName);
		mTvFileDescription = view.findViewById(R.id.tvFileDescription);
		mTvFileSize = view.findViewById(R.id.tvFileSize);
		mIvStarredDoc = view.findViewById(R.id.ivStarredDoc);
		mDivider = view.findViewById(R.id.divider);
		mSwipeLayout = view.findViewById(R.id.swipeParent);
		mFileInfoMenu = view.findViewById(R.id.info_menu);
		mFileShareMenu = view.findViewById(R.id.share_menu);
		mFileDeleteMenu = view.findViewById(R.id.delete_menu);
		mFileFavoriteMenu = view.findViewById(R.id.favorite_menu);
		mFavoriteIcon = view.findViewById(R.id.favorite_icon);
		mDeleteIcon = view.findViewById(R.id.delete_icon);
	}

	public void bindView(FileItemData data, boolean rightSwipeAllowed, EStorageType type, View.OnClickListener listener) {
		FmFileItem fileItem = data.getFileItem();
		mIvIcon.setImageResource(fileItem.getFileResID());
		// The server state icon shows only for files not yet downloaded; folders never get it.
		if (!fileItem.isDownload && !fileItem.isFolder()) {
			mIvStateIcon.setVisibility(View.VISIBLE);
			mIvStateIcon.setImageResource(R.drawable.cmd_list_doc_server);
		} else {
			mIvStateIcon.setVisibility(View.GONE);
		}
		mTvFileName.setText(fileItem.getFullFileName());
		mDivider.setVisibility(View.VISIBLE);
		// A positive starredTime means starred; folders never show the badge even when starred.
		if (!fileItem.isFolder() && fileItem.starredTime > 0) {
			mIvStarredDoc.setVisibility(View.VISIBLE);
		} else {
			mIvStarredDoc.setVisibility(View.GONE);
		}
		int favoriteIconRes = fileItem.starredTime > 0 ? R.drawable.fb_ico_swipe_star_s : R.drawable.fb_ico_swipe_star_n;
		mFavoriteIcon.setImageResource(favoriteIconRes);
		// Recent lists get a different delete icon than all other lists.
		mDeleteIcon.setImageResource(type == EStorageType.Recent ? R.drawable.fb_ico_swipe_listdel : R.drawable.fb_ico_swipe_delete);

		mSwipeLayout.setClickToClose(true);
		// Each bind replaces the click listener, so a recycled holder always calls the listener
		// from its latest bind.
		mSwipeLayout.setOnClickListener(view -> {
			if (mSwipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
				listener.onClick(view);
			}
		});

		// Right swipe is off for the up-folder entry and whenever the caller disallows it.
		mSwipeLayout.setRightSwipeEnabled(!fileItem.isUpFolder() && rightSwipeAllowed);
		// Favorite is offered only for non-folder items outside WEBSTORAGE.
		mFileFavoriteMenu.setVisibility(fileItem.getStorageFileType() != FmStorageType.WEBSTORAGE && !fileItem.isFolder() ? View.VISIBLE : View.GONE);
		mFileShareMenu.setVisibility(fileItem.isFolder() ? View.GONE : View.VISIBLE);
		// Delete is hidden in Favorite lists and for any item on cloud storage.
		mFileDeleteMenu.setVisibility(type != EStorageType.Favorite && !fileItem.getStorageFileType().isCloudType() ? View.VISIBLE : View.GONE);

		mFileInfoMenu.setOnClickListener(listener);
		mFileShareMenu.setOnClickListener(listener);
		mFileDeleteMenu.setOnClickListener(listener);
		mFileFavoriteMenu.setOnClickListener(listener);

		bindFileDescription(fileItem, type);
	}

	/**
	 * Later steps override earlier ones, so order matters: for a cloud folder with m_nExtType
	 * other than 8 and m_nUpdateTime 0, the description is first set VISIBLE, size is then hidden
	 * as a folder, and the last check hides the description too. Every branch sets visibility
	 * explicitly, so a recycled row never keeps state from an earlier item.
	 */
	private void bindFileDescription(FmFileItem item, EStorageType type) {
		if (item.m_nExtType == 8) {
			mTvFileDescription.setVisibility(View.GONE);
		} else {
			mTvFileDescription.setVisibility(View.VISIBLE);
			mTvFileSize.setVisibility(View.VISIBLE);
		}

		if (item.isFolder()) {
			mTvFileSize.setVisibility(View.GONE);
		} else {
			mTvFileSize.setVisibility(View.VISIBLE);
		}

		if (item.getStorageFileType().isCloudType() && item.isFolder() && item.m_nUpdateTime == 0) {
			mTvFileDescription.setVisibility(View.GONE);
		}

		// Text is set even when the view is hidden; the flag is true only for Recent lists.
		mTvFileDescription.setText(item.getDateString(mContext, type.equals(EStorageType.Recent)));
		mTvFileSize.setText(item.getSizeString());
	}
}
