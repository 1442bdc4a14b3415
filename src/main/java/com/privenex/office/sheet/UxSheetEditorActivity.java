/*
 * Runs the shared document editor as document type 2, set before super.onCreate so it is already
 * in place.
 */
package com.privenex.office.sheet;

import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;

/**
 * The spreadsheet editor.
 */
public class UxSheetEditorActivity extends UxDocEditorBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDocType(2);
		super.onCreate(savedInstanceState);
	}
}
