/*
 * Opens the document viewer base as type 5 and adds an action-bar item that brings up the
 * annotation list for this viewer's annotation manager. A flag tracks whether that list is
 * showing, and showAnnotationList sets it.
 */
package com.privenex.office.viewer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.office.pdf.UiPDFAnnotatioinListview;
import com.fenvidor.office.document.docxreader.R;

/**
 * The PDF viewer; its action bar opens the annotation list.
 */
public class UxPdfViewerActivity extends UxDocViewerBase
{
	private final EvAnnotationManager mAnnotationManager = new EvAnnotationManager();
	private boolean mIsAnnotationVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the type is in place while the base class creates the
		// viewer.
		setDocType(5);
		super.onCreate(savedInstanceState);
	}

	public void setAnnotationVisible(boolean bVisible)
	{
		mIsAnnotationVisible = bVisible;
	}

	public boolean isAnnotationVisible()
	{
		return mIsAnnotationVisible;
	}

	public UiPDFAnnotatioinListview showAnnotationList()
	{
		UiPDFAnnotatioinListview list = UiPDFAnnotatioinListview.getInstance(this, mAnnotationManager);
		setAnnotationVisible(true);
		list.show(true);
		return list;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.pdf_viewer_actionbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_annotation_list)
		{
			showAnnotationList();
			return true;
		}
		// Any other item goes to the base class.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		// The list comes from a static getInstance, so it is closed here through the static finish
		// before the base teardown.
		UiPDFAnnotatioinListview.finish();
		super.onDestroy();
	}
}
