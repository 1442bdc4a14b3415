/*
 * Adds a "new" badge to the right of a preference title and lets callers show or hide it. Each
 * bind replaces the badge with a fresh inflation but keeps the earlier badge's visibility, so the
 * state set by showNewFlag or hideNewFlag survives rebinding. Before the first bind both calls do
 * nothing. The bind listener is told once the badge is in place.
 */
package com.drameno.h.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvidor.office.document.docxreader.R;

public class PrefNoticeInfo extends Preference
{

	private OnBindViewListener mBindViewListener;

	public void setOnBindViewListener( OnBindViewListener listner )
	{
		this.mBindViewListener = listner;
	}

	public PrefNoticeInfo(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
	}

	public PrefNoticeInfo(Context context, AttributeSet attrs)
	{
		super( context, attrs );
	}

	public PrefNoticeInfo(Context context)
	{
		super( context );
	}

	private ImageView mIvNewNotice;

	@Override
	protected void onBindView(View view)
	{
		super.onBindView( view );

		View textView = view.findViewById( android.R.id.title );

		LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// The first bind has no earlier badge, so the badge starts hidden.
		boolean visiable = false;

		if( mIvNewNotice != null && mIvNewNotice.getVisibility() == View.VISIBLE )
		{
			visiable = true;
		}

		// A reused row still holds the child added by the last bind.
		if( mIvNewNotice != null && mIvNewNotice.getParent() != null )
			((ViewGroup)mIvNewNotice.getParent()).removeView( mIvNewNotice );
		mIvNewNotice = (ImageView)inflater.inflate( R.layout.pref_img_notice_new, null );

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		// These rules only take effect when the title's parent is a RelativeLayout.
		param.addRule( RelativeLayout.RIGHT_OF, android.R.id.title );
		param.addRule( RelativeLayout.CENTER_VERTICAL );
		
		mIvNewNotice.setLayoutParams( param );

		mIvNewNotice.setVisibility( visiable == false ? View.GONE : View.VISIBLE );
		
		((ViewGroup)textView.getParent()).addView( mIvNewNotice );
		
		// Runs after the badge is attached, so onBind can call showNewFlag or hideNewFlag and have
		// it take effect.
		if( mBindViewListener != null )
			mBindViewListener.onBind();
		
	}

	public void hideNewFlag()
	{
		if( mIvNewNotice != null )
		{
			mIvNewNotice.setVisibility( View.GONE );
		}
	}

	public void showNewFlag()
	{
		if( mIvNewNotice != null )
		{
			mIvNewNotice.setVisibility( View.VISIBLE );
		}
	}

	public interface OnBindViewListener
	{
		void onBind();
	}

}
