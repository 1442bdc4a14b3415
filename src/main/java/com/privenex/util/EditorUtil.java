/*
 * Wraps the input method service to show, hide and query the soft keyboard, and adds a dp-to-pixel
 * helper that rounds.
 */
package com.privenex.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EditorUtil
{
	public static void showIme(Context context, View view)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is a request the system may decline, and the view normally needs focus for
		// it to take effect.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideIme(Context context, IBinder windowToken)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static boolean isIMEShowing(Context context)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Answers from isAcceptingText, which reports whether an editor is connected to take text.
		return imm.isAcceptingText();
	}

	public static int dipToPixel(Context context, float dp)
	{
		// Rounds to the nearest pixel: 10.5dp at density 1.5 gives 15.75, returned as 16.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
