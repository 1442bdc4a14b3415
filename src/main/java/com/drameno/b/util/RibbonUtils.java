/*
 * Builds a StateListDrawable from one resource: the disabled entry is a copy at alpha 0x80 out of
 * 255, and the default entry is the plain image. A nonzero rotation turns bitmap images by that
 * many degrees.
 */
package com.drameno.b.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Ribbon icons: a drawable with a half-transparent disabled state, optionally turned.
 */
public class RibbonUtils
{
	public static Drawable getDrawableStateList(Context context, int resId)
	{
		return getDrawableStateList(context, resId, 0f);
	}

	public static Drawable getDrawableStateList(Context context, int resId, float rotation)
	{
		Drawable normal = context.getResources().getDrawable(resId);
		// mutate gives this copy its own state, so its alpha does not fade other drawables loaded
		// from the same resource.
		Drawable disabled = context.getResources().getDrawable(resId).mutate();
		if (rotation != 0f && normal instanceof BitmapDrawable)
		{
			Bitmap bitmap = ((BitmapDrawable) normal).getBitmap();
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			normal = new BitmapDrawable(context.getResources(), bitmap);
			disabled = new BitmapDrawable(context.getResources(), bitmap);
		}
		disabled.setAlpha(0x80);
		StateListDrawable states = new StateListDrawable();
		// The disabled entry goes first because a StateListDrawable picks the first matching
		// entry, and the empty set matches every state.
		states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		states.addState(new int[] {}, normal);
		return states;
	}
}
