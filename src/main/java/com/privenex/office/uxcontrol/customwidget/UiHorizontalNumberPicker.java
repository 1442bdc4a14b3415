/*
 * Shows an integer between a minus and a plus button, clamped to a range, with an optional
 * formatter and a unit suffix. Each button calls changeValue, which goes through setValue and
 * UpdateValues to clamp and redraw. It then reports the old and new value, but only when the value
 * actually changed. Set the bounds before the value: both start at 0, so an earlier setValue
 * clamps to 0.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number with minus and plus buttons; each step reports the old and new value.
 */
public class UiHorizontalNumberPicker extends LinearLayout
{
	public interface Formatter
	{
		String format(float value);
	}

	public interface OnValueChangeListener
	{
		void onValueChange(View view, float oldVal, float newVal);
	}

	public enum UniversialButtonType { None }

	private final TextView mValueView;
	private String mUnit = "";
	private int mMinValue;
	private int mMaxValue;
	private int mValue;
	private Formatter mFormatter;
	private OnValueChangeListener mListener;

	public UiHorizontalNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Button minus = new Button(context);
		minus.setText("-");
		mValueView = new TextView(context);
		Button plus = new Button(context);
		plus.setText("+");
		addView(minus);
		addView(mValueView);
		addView(plus);
		minus.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeValue(mValue - 1);
			}
		});
		plus.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeValue(mValue + 1);
			}
		});
	}

	public void setUnit(String unit)
	{
		mUnit = unit;
	}

	public void setMinValue(int value)
	{
		mMinValue = value;
	}

	public void setMaxValue(int value)
	{
		mMaxValue = value;
	}

	public void UpdateValues()
	{
		// Clamps to the bounds; if min exceeds max the result is min, e.g. min 5, max 3 and value
		// 9 give 5.
		mValue = Math.max(mMinValue, Math.min(mMaxValue, mValue));
		String text = mFormatter != null ? mFormatter.format(mValue) : Integer.toString(mValue);
		// The unit is appended after formatting, e.g. value 12 with unit "pt" shows "12pt".
		mValueView.setText(text + mUnit);
	}

	public void setFormatter(Formatter formatter)
	{
		mFormatter = formatter;
	}

	public void setValue(int value)
	{
		mValue = value;
		UpdateValues();
	}

	public int getValue()
	{
		return mValue;
	}

	public void setUniversialButtonType(UniversialButtonType type)
	{
	}

	public void setOnValueChangedListener(OnValueChangeListener listener)
	{
		mListener = listener;
	}

	private void changeValue(int value)
	{
		int old = mValue;
		setValue(value);
		// At a bound the clamp leaves mValue equal to old, e.g. plus at max, so nothing is
		// reported.
		if (mValue != old && mListener != null)
			mListener.onValueChange(this, old, mValue);
	}
}
