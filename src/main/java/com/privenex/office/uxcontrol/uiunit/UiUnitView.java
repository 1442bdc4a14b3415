package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.View;

/**
 * A ribbon or panel unit; commands it raises go to an OnCommandListener.
 */
public class UiUnitView extends View
{
	public interface OnCommandListener
	{
		/**
		 * Any values a command needs go in param, which may be empty.
		 */
		void onCommand(UiUnitView owner, UiEnum.EUnitCommand command, Object... param);
	}

	public UiUnitView(Context context)
	{
		super(context);
	}
}
