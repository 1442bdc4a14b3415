/*
 * Puts a radio button at a preference row's right edge and stores its checked state as the
 * preference's persisted boolean. Each bind creates a new button and sets it from the stored
 * value. setChecked updates both the button and the store. isChecked reads the button once one
 * exists and falls back to the store before that.
 */
package com.drameno.h.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.privenex.util.DeviceUtil;

public class PrefRadioButton extends Preference
{
	private RadioButton mRadioButton;

	public PrefRadioButton(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
	}

	public PrefRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PrefRadioButton(Context context)
	{
		super(context);
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView( view );

		View textView = view.findViewById( android.R.id.title );
		View summaryView = view.findViewById( android.R.id.summary );
		
		// Right padding of 40dp keeps the summary text from running under the button.
		summaryView.setPadding( 0, 0, (int) DeviceUtil.convertDpToPixel(40), 0);
		
		// A reused row still holds the child added by the last bind.
		if( mRadioButton != null && mRadioButton.getParent() != null )
			((ViewGroup)mRadioButton.getParent()).removeView( mRadioButton );
		mRadioButton = new RadioButton( getContext() );

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		param.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		param.addRule( RelativeLayout.CENTER_VERTICAL );

		// The button does not take taps or focus, so clicks go to the row and the caller must call
		// setChecked.
		mRadioButton.setClickable( false );
		mRadioButton.setFocusable( false );

		mRadioButton.setLayoutParams( param );
		
		
		boolean persistedBoolean = false;
		// Reads false when nothing is stored yet.
		persistedBoolean = getPersistedBoolean(persistedBoolean);
		mRadioButton.setChecked( persistedBoolean);
		
		ViewGroup parentView = (ViewGroup)textView.getParent();
		
		parentView.addView( mRadioButton );
	}
	
	public void setChecked( boolean isChecked ) 
	{
		if( mRadioButton != null )
			mRadioButton.setChecked( isChecked );
		
		// The value is stored even before binding, so the next bind shows it.
		persistBoolean(isChecked);
	}
	
	public boolean isChecked( )
	{
		if( mRadioButton != null )
			return mRadioButton.isChecked();
		
		// Before binding, the stored value answers.
		return getPersistedBoolean( false );
	}

}
