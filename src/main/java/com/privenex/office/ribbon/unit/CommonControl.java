package com.privenex.office.ribbon.unit;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.drameno.b.util.RibbonUtils;

/**
 * Static helpers only; the class keeps no state of its own.
 */
public class CommonControl
{
	/** The drawable with its disabled state dimmed. */
	public static Drawable getEnableStateDrawable(Activity activity, int resId)
	{
		return RibbonUtils.getDrawableStateList(activity, resId);
	}
}
