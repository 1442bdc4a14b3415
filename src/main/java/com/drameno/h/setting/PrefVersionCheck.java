/*
 * Adds a progress spinner just right of a preference title, which callers show or hide with
 * showLoading and hideLoading. Each bind inflates a new spinner and attaches it to the title's
 * parent. A new spinner starts with whatever visibility its layout declares, so a showLoading call
 * made before a rebind is not carried over.
 */
package com.drameno.h.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvidor.office.document.docxreader.R;

public class PrefVersionCheck extends Preference
{
	private ProgressBar mPbUpdateCheck;

	public PrefVersionCheck(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
	}

	public PrefVersionCheck(Context context, AttributeSet attrs)
	{
		super( context, attrs );
	}

	public PrefVersionCheck(Context context)
	{
		super( context );
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView( view );

		View textView = view.findViewById( android.R.id.title );

		LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		// A reused row still holds the child added by the last bind.
		if( mPbUpdateCheck != null && mPbUpdateCheck.getParent() != null )
			((ViewGroup)mPbUpdateCheck.getParent()).removeView( mPbUpdateCheck );
		// The visibility comes from the pref_progress_versioncheck layout, not from the previous
		// spinner.
		mPbUpdateCheck = (ProgressBar)inflater.inflate( R.layout.pref_progress_versioncheck, null );

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		param.addRule( RelativeLayout.RIGHT_OF, android.R.id.title );
		param.addRule( RelativeLayout.CENTER_VERTICAL );
		
		mPbUpdateCheck.setLayoutParams( param );
		
		((ViewGroup)textView.getParent()).addView( mPbUpdateCheck );
	}

	public void showLoading()
	{
		// Before the first bind there is no spinner, so showLoading and hideLoading do nothing.
		if( mPbUpdateCheck != null )
			mPbUpdateCheck.setVisibility( View.VISIBLE );
	}

	public void hideLoading()
	{
		if( mPbUpdateCheck != null )
			mPbUpdateCheck.setVisibility( View.GONE );
	}

}
