/*
 * Builds one list dialog from a string array and passes the tapped item's index to the word editor
 * as its review mode.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.privenex.office.word.UxWordEditorActivity;
import com.fenvidor.office.document.docxreader.R;

/**
 * Chooses how tracked changes are reviewed; the choice's position is the engine's review mode.
 */
public class UiTrackingSettingDialog
{
	private final AlertDialog mDialog;

	public UiTrackingSettingDialog(final UxWordEditorActivity activity)
	{
		mDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.editor_track_review_mode)
				.setItems(R.array.editor_track_review_modes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// which is 0-based, so the first entry sets mode 0.
						activity.setTrackingReviewMode(which);
					}
				})
				.create();
	}

	public void show()
	{
		// The dialog is built once in the constructor and can be shown again.
		mDialog.show();
	}
}
