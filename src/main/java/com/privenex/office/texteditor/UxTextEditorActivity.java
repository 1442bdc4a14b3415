/*
 * Runs the shared document editor as document type 8, set before super.onCreate so it is already
 * in place.
 */
package com.privenex.office.texteditor;

import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;

/**
 * The plain text editor.
 */
public class UxTextEditorActivity extends UxDocEditorBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDocType(8);
		super.onCreate(savedInstanceState);
	}
}
