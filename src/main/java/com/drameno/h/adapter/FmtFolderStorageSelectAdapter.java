/*
 * Lists the storages for a spinner: EStorageType.SDCard always comes first, followed by ExtSdcard
 * and USB when FmFileUtil reports them present. The list is built once in the constructor and
 * returned as it is by getAvailableStorageTypes. Each row shows the storage type's string
 * resource.
 */
package com.drameno.h.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameno.d.constants.EFileCommand;
import com.drameno.d.constants.EStorageType;
import com.drameno.d.service.PoServiceInterface.PoServiceStorageData;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder chooser's storage spinner: the device storages a file command may target.
 */
public class FmtFolderStorageSelectAdapter extends BaseAdapter {

	public interface OnStorageSelectListener {
		void onStorageSelect(PoServiceStorageData storageData);
	}

	/**
	 * The order is fixed at construction, and spinner positions index this list directly.
	 */
	private final ArrayList<PoServiceStorageData> mStorages = new ArrayList<>();

	public FmtFolderStorageSelectAdapter(EStorageType storageType, EFileCommand cmd, List<FmFileItem> selectedFiles) {
		mStorages.add(new PoServiceStorageData(EStorageType.SDCard));
		if (FmFileUtil.isExistSDCard())
			mStorages.add(new PoServiceStorageData(EStorageType.ExtSdcard));
		if (FmFileUtil.isExistUSB())
			mStorages.add(new PoServiceStorageData(EStorageType.USB));
	}

	/**
	 * Returns the live list, not a copy, so callers see and change the adapter's own data.
	 */
	public ArrayList<PoServiceStorageData> getAvailableStorageTypes() {
		return mStorages;
	}

	@Override
	public int getCount() {
		return mStorages.size();
	}

	@Override
	public PoServiceStorageData getItem(int position) {
		return mStorages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Treating convertView as a TextView holds because every row is inflated from
		// simple_spinner_dropdown_item.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
		view.setText(getItem(position).getStorageType().getResId());
		return view;
	}
}
