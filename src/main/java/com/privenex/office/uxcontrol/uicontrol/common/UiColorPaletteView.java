/*
 * Fills itself with one square view per colour of a preference colour set and tracks a selected
 * colour. A tap calls selectColor, which stores the colour and reports it. setSelectIfPossible
 * stores a colour without reporting it.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drameno.d.UDM;

/**
 * A row of colour swatches; a tap selects one and reports it.
 */
public class UiColorPaletteView extends LinearLayout
{
	public interface OnColorChangedListener
	{
		void OnColorChanged(UiColorPaletteView view, int color);
	}

	private OnColorChangedListener mListener;
	private int mSelectedColor;

	public UiColorPaletteView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Shows the swatches of a colour set. */
	public void setPreferenceColors(UDM.preferenceColor colorType, boolean bInit)
	{
		// With bInit false the existing swatches stay as they are.
		if (!bInit)
			return;
		removeAllViews();
		// 24 dp in pixels, e.g. 48 px at density 2; the cast truncates any fraction.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		for (final int color : colorType.getColors())
		{
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectColor(color);
				}
			});
			addView(swatch, new LayoutParams(size, size));
		}
	}

	public void setSelectIfPossible(int color)
	{
		// No listener call here, and the colour need not be one of the swatches.
		mSelectedColor = color;
	}

	public int getSelectedColor()
	{
		return mSelectedColor;
	}

	public void selectColor(int color)
	{
		mSelectedColor = color;
		if (mListener != null)
			mListener.OnColorChanged(this, color);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener)
	{
		mListener = listener;
	}
}
