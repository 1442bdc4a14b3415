/*
 * Backs the folder chooser's list with an ArrayAdapter of FmFileItem. Each row is drawn from the
 * layout id given to the constructor and shows the item's icon and full name. Files are dimmed and
 * disabled, and FileListSectionListAdapter wraps this adapter and relies on isEnabled.
 */
package com.drameno.h.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileItem;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

/**
 * Rows of the folder chooser: icon and name; only folders can be chosen.
 */
public class FolderListAdapter extends ArrayAdapter<FmFileItem> {
	/**
	 * This layout must contain ivIcon and tvFileName, which getView fills.
	 */
	private final int mLayoutId;
	private EStorageType mStorageType;

	public FolderListAdapter(Context context, int layoutId, ArrayList<FmFileItem> items) {
		super(context, layoutId, items);
		mLayoutId = layoutId;
	}

	public void setStorageType(EStorageType storageType) {
		mStorageType = storageType;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabled rows take no clicks in a ListView, so files are visible but cannot be picked.
		return getItem(position).isFolder();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
		FmFileItem item = getItem(position);
		((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(item.getFileResID());
		((TextView) view.findViewById(R.id.tvFileName)).setText(item.getFullFileName());
		// Alpha is set on every row, not only on files, because a recycled view keeps the alpha of
		// the row it showed before.
		view.setAlpha(item.isFolder() ? 1f : 0.4f);
		return view;
	}
}
