package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;

/**
 * Gestures while drawing with the pen: every touch is a stroke for the engine.
 */
public class UxFreeDrawGestureDetector extends UxGestureDetector
{
	public UxFreeDrawGestureDetector(Activity activity, UxSurfaceView surfaceView, Object viewerObjectProc, UxDocViewerBase listener)
	{
		// viewerObjectProc is not kept; the base uses only the activity, surface and listener.
		super(activity, surfaceView, listener);
	}
}
