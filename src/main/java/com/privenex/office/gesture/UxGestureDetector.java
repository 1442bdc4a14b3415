package com.privenex.office.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;

/**
 * Common base of the surface gesture detectors: touches on the surface go through it. The engine
 * does the hit testing, so the base only consumes the gestures.
 */
public class UxGestureDetector extends GestureDetector.SimpleOnGestureListener
{
	protected final UxDocViewerBase mListener;
	protected final UxSurfaceView mSurfaceView;
	private final GestureDetector mDetector;

	public UxGestureDetector(Activity activity, UxSurfaceView surfaceView, UxDocViewerBase listener)
	{
		mSurfaceView = surfaceView;
		mListener = listener;
		// The detector calls back into this object, so subclasses react by overriding the
		// SimpleOnGestureListener methods.
		mDetector = new GestureDetector(activity, this);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return mDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Returning true on down is what lets GestureDetector go on to report taps, scrolls and
		// flings for the same touch.
		return true;
	}
}
