/*
 * Shows the account photo in a settings row, with a loading spinner over it, and passes thumbnail
 * clicks to a listener. On bind it reuses the profile layout if the row already holds one;
 * otherwise it inflates pref_accountinfo_profile and appends it to the row. The drawable given to
 * setAccountPhoto is remembered, so a photo set before binding is applied when the row binds.
 */
package com.drameno.h.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvidor.office.document.docxreader.R;

public class PrefProfileInfo extends Preference implements View.OnClickListener
{
	private static final String TAG = "PrefProfileInfo";

	private RelativeLayout mRlThumb;
	private ImageView mIvThumb;
	private ProgressBar mPbThumb;
	private View mTvUserLevel;
	private PrefProFileInfoListener mListener;
	private Drawable mThumbnail;
	/**
	 * True when the bound row already contained the profile layout.
	 */
	private boolean mHasBinding = false;
	
	public void setPrefProFileInfoListener( PrefProFileInfoListener listner )
	{
		this.mListener = listner;
	}

	public PrefProfileInfo(Context context)
	{
		super( context );	
	}
	
	public PrefProfileInfo(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public PrefProfileInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView( view );
		LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// A reused row already holds the profile view; the fields point at the one shown.
		mHasBinding = view.findViewById( R.id.flThumb ) != null;
		View newView = mHasBinding ? view : inflater.inflate( R.layout.pref_accountinfo_profile, null );
		
		mTvUserLevel = view.findViewById(android.R.id.title);
		
		mRlThumb = (RelativeLayout)newView.findViewById( R.id.flThumb );
		mIvThumb = (ImageView)newView.findViewById( R.id.ivThumb );
		mPbThumb = (ProgressBar)newView.findViewById( R.id.pbThumbProgress );

		mRlThumb.setOnClickListener( this );
		
		if( !mHasBinding )
			((ViewGroup)view).addView( newView );
		
		setAccountPhoto( mThumbnail );
		// Every bind ends with the spinner hidden, whatever setThumbProgressVisibility set before.
		mPbThumb.setVisibility( View.GONE );
	}

	public void setAccountPhoto( Drawable drawable )
	{
		this.mThumbnail = drawable; 
		if( mIvThumb != null )
		{
			// A null drawable shows the default placeholder photo.
			if( drawable == null )
				mIvThumb.setImageResource( R.drawable.thumbnail_photo );
			else
				mIvThumb.setImageDrawable( drawable );
		}
		if( mPbThumb != null )
		{
			// Setting a photo ends any loading state.
			mPbThumb.setVisibility( View.GONE );	
		}
	}

	public void setThumbProgressVisibility(int visibility)
	{
		// Call this only after binding, because the spinner field is set there.
		mPbThumb.setVisibility( visibility );
	}
	
	public interface PrefProFileInfoListener
	{
		void onClick( View view );
	}

	@Override
	public void onClick(View v)
	{
		// The only view registered with this handler is the thumbnail layout, so v is that layout.
		if( mListener != null )
			mListener.onClick( v );
	}

}
