/*
 * The detector the document screen base installs for the Viewer status; its touch handling is
 * wholly that of the shared base detector.
 */
package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;

/**
 * Gestures of a word document in view mode.
 */
public class UxWordViewerGestureDetector extends UxGestureDetector
{
	public UxWordViewerGestureDetector(Activity activity, UxSurfaceView surfaceView, Object viewerObjectProc, UxDocViewerBase listener)
	{
		super(activity, surfaceView, listener);
	}
}
