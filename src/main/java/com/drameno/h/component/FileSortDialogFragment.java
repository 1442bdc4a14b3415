/*
 * Shows a single-choice dialog of the entries in sort_type_array with the current ESortType
 * checked. Picking an entry reports ESortType.values()[which] to the listener and dismisses the
 * dialog. The setters must run before the dialog is created, because onCreateDialog reads
 * mSortType only then.
 */
package com.drameno.h.component;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.drameno.d.constants.ESortType;
import com.drameno.d.constants.EStorageType;
import com.fenvidor.office.document.docxreader.R;

/**
 * Lets the user pick the file list's sort order; the current order is checked.
 */
public class FileSortDialogFragment extends DialogFragment {
	public static final String TAG = "FileSortDialogFragment";

	public interface OnSelectSortTypeListener {
		void onSelectSortType(ESortType sortType);
	}

	private EStorageType mStorageType;
	/**
	 * This order is checked when no sort type is set before the dialog is shown.
	 */
	private ESortType mSortType = ESortType.NAME_ASC;
	private OnSelectSortTypeListener mListener;

	public void setEStorageType(EStorageType storageType) {
		mStorageType = storageType;
	}

	public void setESortType(ESortType sortType) {
		mSortType = sortType;
	}

	public void setOnSelectSortTypeListener(OnSelectSortTypeListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.sort_title)
				.setSingleChoiceItems(R.array.sort_type_array, mSortType.ordinal(), (dialog, which) -> {
					if (mListener != null)
						mListener.onSelectSortType(ESortType.values()[which]);
					dismiss();
				})
				.create();
	}
}
