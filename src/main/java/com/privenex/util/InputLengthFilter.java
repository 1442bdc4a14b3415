/*
 * Wraps one LengthFilter in the array form that setFilters takes, so text beyond maxLength is cut
 * off as it is typed or pasted.
 */
package com.privenex.util;

import android.content.Context;
import android.text.InputFilter;

/**
 * Caps an input field's length.
 */
public class InputLengthFilter
{
	private final InputFilter[] mFilters;

	public InputLengthFilter(Context context, int maxLength)
	{
		mFilters = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };
	}

	public InputFilter[] getFilters()
	{
		return mFilters;
	}
}
