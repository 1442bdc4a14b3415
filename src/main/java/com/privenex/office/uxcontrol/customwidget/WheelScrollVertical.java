/*
 * Draws a column of integer values centred on the selected index and moves that selection by drag,
 * by the go calls or directly. Drag distance collects in mScrollRest and is turned into whole rows
 * of height getHeight() / mVisibleViews. Each move goes through moveTo, which reports to the
 * scroll listener only when the clamped index changes, while a tap reports the current index to
 * the select listener. initView supplies the data and resets the selection to 0.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of values (ints, or tenths shown as x.y). Scrolling moves the selection one
 * row per row height and reports each move; a tap reports a select.
 */
public class WheelScrollVertical extends View
{
	public interface OnItemScrollListener
	{
		void onItemScroll(int index);
	}

	public interface OnItemSelectListener
	{
		void onItemSelect(int index);
	}

	private OnItemScrollListener mScrollListener;
	private OnItemSelectListener mSelectListener;
	private ArrayList<Integer> mData = new ArrayList<Integer>();
	private boolean mIsInt = true;
	private int mFontSize;
	private int mSideFontSize;
	private int mVisibleViews = 3;
	private int mSelected = 0;
	private float mScrollRest = 0;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector mDetector;

	public WheelScrollVertical(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Each new touch starts with no leftover distance, so a partial row from an
				// earlier drag is dropped.
				mScrollRest = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				mScrollRest += distanceY;
				// distanceY is positive when the finger moves up, which raises the index; the cast
				// truncates toward zero, so with 100-px rows 250 moves two rows and keeps 50, and
				// -150 moves back one and keeps -50.
				int rows = (int) (mScrollRest / getRowHeight());
				if (rows != 0)
				{
					mScrollRest -= rows * getRowHeight();
					moveTo(mSelected + rows);
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				if (mSelectListener != null)
					mSelectListener.onItemSelect(mSelected);
				return true;
			}
		});
	}

	public void initView(Context context, ArrayList<Integer> data, boolean isInt, int fontSize, int sideFontSize, int visibleViews)
	{
		mData = data;
		mIsInt = isInt;
		mFontSize = fontSize;
		mSideFontSize = sideFontSize;
		// A count of zero or less falls back to three rows.
		mVisibleViews = visibleViews > 0 ? visibleViews : 3;
		mSelected = 0;
		invalidate();
	}

	public WheelScrollVertical getView()
	{
		return this;
	}

	public void setCurrentPosition(int index)
	{
		mSelected = clamp(index);
		invalidate();
	}

	public void setOnItemScrollListener(OnItemScrollListener listener)
	{
		mScrollListener = listener;
	}

	public void setOnItemSelectListener(OnItemSelectListener listener)
	{
		mSelectListener = listener;
	}

	public void goLeft(int count)
	{
		moveTo(mSelected - count);
	}

	public void goRight(int count)
	{
		moveTo(mSelected + count);
	}

	public void goStart()
	{
		moveTo(0);
	}

	public void goEnd()
	{
		moveTo(getMaxDataIndex());
	}

	/** Selects an index and reports it, even when it is already selected. */
	public void setSelectionDirect(int index)
	{
		mSelected = clamp(index);
		invalidate();
		if (mScrollListener != null)
			mScrollListener.onItemScroll(mSelected);
	}

	private void moveTo(int index)
	{
		// Comparing clamped values stops a move past either end from reporting again, e.g.
		// goRight(1) at the last index does nothing.
		if (clamp(index) != mSelected)
			setSelectionDirect(index);
	}

	/** The index of a value, or of the nearest value below it. */
	public int getIndex(int value)
	{
		// Keeps the last index whose value is at most the given one, so for 10, 20, 30 a value of
		// 25 gives 1 and 5 gives 0; an empty list gives 0.
		int index = 0;
		for (int i = 0; i < mData.size(); i++)
		{
			if (mData.get(i) <= value)
				index = i;
		}
		return index;
	}

	public int getMaxDataIndex()
	{
		return mData.size() - 1;
	}

	public int getSelectedItemPosition()
	{
		return mData.isEmpty() ? -1 : mSelected;
	}

	public int getData(int index)
	{
		return mData.get(index);
	}

	private int clamp(int index)
	{
		// With no data the upper bound is -1, so Math.max turns every index into 0.
		return Math.max(0, Math.min(getMaxDataIndex(), index));
	}

	private float getRowHeight()
	{
		// At least 1, so the scroll division never divides by zero before the view has a height.
		return Math.max(1, getHeight() / (float) mVisibleViews);
	}

	private String label(int value)
	{
		// For tenths, 125 is drawn as 12.5.
		return mIsInt ? Integer.toString(value) : (value / 10) + "." + (value % 10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return isEnabled() && mDetector.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float rowHeight = getRowHeight();
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int row = 0; row < mVisibleViews; row++)
		{
			// The selected row sits at mVisibleViews / 2, the middle one of 3, and rows beyond the
			// data are left blank.
			int index = mSelected + row - mVisibleViews / 2;
			if (index < 0 || index > getMaxDataIndex())
				continue;
			mPaint.setTextSize(index == mSelected ? mFontSize : mSideFontSize);
			canvas.drawText(label(mData.get(index)), getWidth() / 2f, rowHeight * row + rowHeight * 0.7f, mPaint);
		}
	}
}
