/*
 * Runs the shared document editor as document type 3, set before super.onCreate so it is already
 * in place.
 */
package com.privenex.office.slide;

import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;

/**
 * The presentation editor.
 */
public class UxSlideEditorActivity extends UxDocEditorBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDocType(3);
		super.onCreate(savedInstanceState);
	}
}
