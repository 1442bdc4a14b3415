/*
 * Wraps a FolderListAdapter for a ListView and inserts header rows that the constructor computes
 * once from the base adapter's items with FileUtil.getHeaderSections. A section's
 * sectionedPosition is its first item's base position plus the number of headers before it. A list
 * position maps back to a base position by subtracting the headers that come earlier. Header rows
 * are disabled and drawn from list_item_file_header; all other rows are handed to the base
 * adapter.
 */
package com.drameno.h.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameno.f.FmFileItem;
import com.drameno.f.HeaderSection;
import com.drameno.h.util.FileUtil;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

/**
 * Puts section header rows (folders, files) between the folder chooser's rows.
 */
public class FileListSectionListAdapter extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	private final Context mContext;
	private final FolderListAdapter mBaseAdapter;
	private final HeaderSection[] mSections;

	public FileListSectionListAdapter(Context context, FolderListAdapter baseAdapter) {
		mContext = context;
		mBaseAdapter = baseAdapter;
		ArrayList<FmFileItem> items = new ArrayList<>();
		for (int i = 0; i < baseAdapter.getCount(); i++)
			items.add(baseAdapter.getItem(i));
		mSections = FileUtil.getHeaderSections(items, null, false);
		// Example: sections that start at base rows 0 and 3 get list rows 0 and 4, because the
		// first header pushes every later row down by one.
		for (int i = 0; i < mSections.length; i++)
			mSections[i].sectionedPosition = mSections[i].firstPosition + i;
	}

	/**
	 * A linear scan over the sections; it returns null for any row that is not a header.
	 */
	private HeaderSection sectionAt(int position) {
		for (HeaderSection section : mSections)
			if (section.sectionedPosition == position)
				return section;
		return null;
	}

	/** The base adapter's position of a row, or -1 for a header row. */
	public int sectionedPositionToPosition(int sectionedPosition) {
		if (sectionAt(sectionedPosition) != null)
			return -1;
		// Example with headers at 0 and 4: row 5 has two headers before it, so it maps to base row
		// 3.
		int offset = 0;
		for (HeaderSection section : mSections)
			if (section.sectionedPosition < sectionedPosition)
				offset++;
		return sectionedPosition - offset;
	}

	@Override
	public int getCount() {
		return mBaseAdapter.getCount() + mSections.length;
	}

	@Override
	public Object getItem(int position) {
		HeaderSection section = sectionAt(position);
		return section != null ? section : mBaseAdapter.getItem(sectionedPositionToPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make ListView recycle header views only into header rows and item views
		// only into item rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return sectionAt(position) != null ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		int pos = sectionedPositionToPosition(position);
		// Headers map to -1 and are never enabled; item rows follow FolderListAdapter, which
		// enables only folders.
		return pos != -1 && mBaseAdapter.isEnabled(pos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderSection section = sectionAt(position);
		if (section == null)
			return mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
		// A recycled convertView here is always a header view, because getItemViewType keeps the
		// two kinds apart.
		View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.list_item_file_header, parent, false);
		((TextView) view.findViewById(R.id.header)).setText(section.titleString);
		((TextView) view.findViewById(R.id.groupCount)).setText("" + section.getGroupCount());
		return view;
	}
}
