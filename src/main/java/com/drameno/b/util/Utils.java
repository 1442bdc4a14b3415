/*
 * Converts dp to whole pixels at screen density, rounding: 10 dp at density 1.5 gives 15.
 */
package com.drameno.b.util;

import android.content.Context;

public class Utils
{
	public static int dipToPixel(Context context, float dp)
	{
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
