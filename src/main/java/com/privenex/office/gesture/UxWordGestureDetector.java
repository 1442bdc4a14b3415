package com.privenex.office.gesture;

import android.app.Activity;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;

/**
 * Gestures of a word document in edit mode (caret and objects are handled by the engine).
 */
public class UxWordGestureDetector extends UxGestureDetector
{
	public UxWordGestureDetector(Activity activity, UxSurfaceView surfaceView, Object caretHandler, Object editorObjectProc, UxDocViewerBase listener)
	{
		// caretHandler and editorObjectProc are not kept; only the base's fields are set.
		super(activity, surfaceView, listener);
	}
}
