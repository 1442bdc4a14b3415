package com.privenex.office.uxcontrol.inlinepopup;

import android.app.Activity;

/**
 * The popup shown over a selected object in the editor; the engine decides when it appears.
 */
public class UiInlinePopup
{
	/**
	 * The activity this popup is shown in, fixed for the popup's lifetime.
	 */
	private final Activity mActivity;

	public UiInlinePopup(Activity activity, Object editorObjectProc)
	{
		mActivity = activity;
	}
}
