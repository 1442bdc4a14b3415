/*
 * A plain View that hands every touch to the installed gesture detector and reports size changes
 * to a listener. The activity swaps the detector as modes change; with none installed, touches get
 * the default View handling. It also stores the header/footer edit mode for others to read.
 */
package com.privenex.office.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.gesture.UxGestureDetector;

/**
 * The document surface. The engine draws into it; here it passes touches to the current gesture
 * detector, reports size changes and keeps the header/footer edit mode (0 none, 1 header, 2 footer).
 */
public class UxSurfaceView extends View
{
	public interface OnSurfaceChangedListener
	{
		void onSurfaceChanged(boolean isSurfaceChanged, int format, int width);
	}

	private OnSurfaceChangedListener mSurfaceChangedListener;
	private UxGestureDetector mGestureHandler;
	/**
	 * 0 means no header or footer is being edited.
	 */
	private int mHeaderFooterEditMode = 0;

	public UxSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener)
	{
		mSurfaceChangedListener = listener;
	}

	public void setGestureHandler(UxGestureDetector detector)
	{
		mGestureHandler = detector;
	}

	public UxGestureDetector getGestureHandler()
	{
		return mGestureHandler;
	}

	public int getHedaerFooterEditMode()
	{
		return mHeaderFooterEditMode;
	}

	public void setHeaderFooterEditMode(int mode)
	{
		mHeaderFooterEditMode = mode;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (mSurfaceChangedListener != null)
			mSurfaceChangedListener.onSurfaceChanged(true, 0, w);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mGestureHandler != null)
			return mGestureHandler.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
