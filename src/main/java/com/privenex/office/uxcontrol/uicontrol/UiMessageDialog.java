/*
 * Holds a title, message and style, builds an AlertDialog from them in createView, and shows or
 * dismisses it through show.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.AlertDialog;
import android.content.Context;

import com.privenex.office.uxcontrol.uiunit.UiEnum;

/**
 * A message box with a title, a message and, for eUS_Dialog1Button, one OK button.
 */
public class UiMessageDialog {

	private final Context mContext;
	private final CharSequence mTitle;
	private final String mMessage;
	private final UiEnum.EUnitStyle mStyle;
	private AlertDialog mDialog;

	public UiMessageDialog(Context context, CharSequence title, String message, UiEnum.EUnitStyle style) {
		mContext = context;
		mTitle = title;
		mMessage = message;
		mStyle = style;
	}

	public void createView() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage);
		// Without this style the dialog has no button.
		if (mStyle == UiEnum.EUnitStyle.eUS_Dialog1Button)
			builder.setPositiveButton(android.R.string.ok, null);
		mDialog = builder.create();
	}

	/**
	 * createView must run first, since mDialog is only assigned there; show(false) dismisses
	 * instead of showing.
	 */
	public void show(boolean show) {
		if (show)
			mDialog.show();
		else
			mDialog.dismiss();
	}
}
