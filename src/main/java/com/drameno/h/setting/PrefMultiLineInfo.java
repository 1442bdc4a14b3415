/*
 * Lets a preference title wrap over several lines: after the default binding it finds the standard
 * title view and turns off single-line mode, and it skips rows that have no title view.
 */
package com.drameno.h.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PrefMultiLineInfo extends Preference
{
	public PrefMultiLineInfo(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
	}

	public PrefMultiLineInfo(Context context, AttributeSet attrs)
	{
		super( context, attrs );
	}

	public PrefMultiLineInfo(Context context)
	{
		super( context );
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView( view );

		TextView textView = (TextView)view.findViewById( android.R.id.title );

		if( textView != null )
			textView.setSingleLine( false );
	}

}
