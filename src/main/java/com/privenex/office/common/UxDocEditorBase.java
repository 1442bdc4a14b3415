/*
 * Adds edit/view switching and pen drawing to the document screen base. setViewMode pushes the new
 * mode into the engine, swaps the gesture detector, rebuilds the navigation bar and tells the
 * banner. Turning the pen on swaps to free-draw gestures and fills the content panel with its
 * property view. The content panel is shared: the pen properties and any fragment from
 * showContentPanelFragment replace each other there.
 */
package com.privenex.office.common;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.uxcontrol.uicontrol.viewer.UiPanelDrawingProperty;
import com.privenex.office.uxcontrol.uicontrol.viewer.UiPanelFreeDrawProperty;

/**
 * Base of the editors: edit mode (0) and view mode (1), the pen (free draw), the content panel
 * and the memo markup.
 */
public abstract class UxDocEditorBase extends UxDocViewerBase
{
	public static final int VIEW_MODE_EDIT = 0;
	public static final int VIEW_MODE_VIEW = 1;

	/**
	 * Starts in view mode; the engine is told only when setViewMode runs.
	 */
	private int m_nViewMode = VIEW_MODE_VIEW;
	protected boolean mIsReadOnly = false;
	protected boolean mIsDrawingMode = false;
	protected boolean mNotShowZoomRate = false;
	protected Fragment mContentPanelFragment;
	protected UiPanelDrawingProperty mDrawingProperty;

	public int getViewMode()
	{
		return m_nViewMode;
	}

	/**
	 * Switches between edit and view mode: the engine, the gestures and the navigation bar follow.
	 * A read-only document stays in view mode.
	 */
	public void setViewMode(int nViewMode)
	{
		// Checked before anything changes, so a rejected edit request leaves the mode, gestures
		// and banner as they were.
		if (nViewMode == VIEW_MODE_EDIT && mIsReadOnly)
			return;
		m_nViewMode = nViewMode;
		// Turning the pen off first means the mode's own detector, set two lines below, is the one
		// left installed.
		if (mIsDrawingMode)
			toggleDrawingOnOff();
		m_oCoreInterface.setViewMode(nViewMode);
		setGestureDetector(nViewMode == VIEW_MODE_EDIT ? GestureStatus.Editor : GestureStatus.Viewer);
		updateNavigationBar();
		supportInvalidateOptionsMenu();
		if (mBanner != null)
		{
			if (nViewMode == VIEW_MODE_EDIT)
				mBanner.onEditMode();
			else
				mBanner.onViewMode();
		}
	}

	/** The banner shows in view mode only. */
	@Override
	public void showBanner()
	{
		if (getViewMode() == VIEW_MODE_VIEW)
			super.showBanner();
	}

	public boolean isReadOnly()
	{
		return mIsReadOnly;
	}

	@Override
	public void setGestureDetector(GestureStatus gestureType)
	{
		// Editor and FreeDraw are built here; Viewer falls through to the base, which installs its
		// own detector, hence the early return.
		if (gestureType == GestureStatus.Editor)
			m_oGestureDetector = new UxWordGestureDetector(this, m_oSurfaceView, null, null, this);
		else if (gestureType == GestureStatus.FreeDraw)
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
		else
		{
			super.setGestureDetector(gestureType);
			return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	/** The pen: free drawing on or off with its property panel, back to the editor gestures when off. */
	public void toggleDrawingOnOff()
	{
		mIsDrawingMode = !mIsDrawingMode;
		setGestureDetector(mIsDrawingMode ? GestureStatus.FreeDraw : GestureStatus.Editor);
		// The panel is emptied before it is filled, so neither a fragment nor an earlier property
		// view stays beneath the new one.
		hideContentPanelFragment();
		ViewGroup panel = (ViewGroup) findViewById(com.fenvidor.office.document.docxreader.R.id.content_panel);
		panel.removeAllViews();
		mDrawingProperty = null;
		if (mIsDrawingMode)
		{
			mDrawingProperty = new UiPanelFreeDrawProperty();
			panel.addView(mDrawingProperty.onCreateView(getLayoutInflater(), panel));
			mDrawingProperty.onCreate();
		}
		mRibbonProvider.updateRibbonUnitState();
	}

	public UiPanelDrawingProperty getDrawingProperty()
	{
		return mDrawingProperty;
	}

	public boolean isDrawingMode()
	{
		return mIsDrawingMode;
	}

	public void setNotShowZoomRate(boolean bNotShow)
	{
		mNotShowZoomRate = bNotShow;
	}

	public boolean hasContentPanelView()
	{
		return mContentPanelFragment != null;
	}

	public void showContentPanelFragment(Fragment fragment)
	{
		mContentPanelFragment = fragment;
		// commitNow applies the replace synchronously, so the panel and hasContentPanelView agree
		// as soon as this returns.
		getSupportFragmentManager().beginTransaction().replace(com.fenvidor.office.document.docxreader.R.id.content_panel, fragment).commitNow();
	}

	public void hideContentPanelFragment()
	{
		if (mContentPanelFragment == null)
			return;
		// Removal is synchronous too, and the field is cleared only after it, so a second call
		// does nothing.
		getSupportFragmentManager().beginTransaction().remove(mContentPanelFragment).commitNow();
		mContentPanelFragment = null;
	}

	public void showMemo()
	{
	}

	public void addMemo()
	{
	}

	public void onHeaderFooterMode(boolean bHeaderFooter)
	{
	}
}
