/*
 * Resolves the theme's actionBarSize attribute to pixels for layout code.
 */
package com.privenex.util;

import android.content.Context;
import android.content.res.TypedArray;

public class AppCompatUtils
{
	/** The theme's action bar height in pixels. */
	public static int getActionbarSize(Context context)
	{
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { com.fenvidor.office.document.docxreader.R.attr.actionBarSize });
		// Gives 0 when the theme lacks the attribute; the TypedArray is recycled before returning.
		int size = a.getDimensionPixelSize(0, 0);
		a.recycle();
		return size;
	}
}
