/*
 * Adds a premium badge to a preference row and hides it on every bind; hidePremiumFlag hides it
 * again. The badge is freshly inflated on each bind and attached to the title's parent. On tablets
 * it sits just right of the title; on other devices it sits at the row's right edge, centred
 * vertically in both cases.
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

import com.privenex.util.DeviceUtil;
import com.drameno.CommonContext;
import com.fenvidor.office.document.docxreader.R;

public class PrefPasscodeLock extends Preference
{
	public PrefPasscodeLock(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
	}

	public PrefPasscodeLock(Context context, AttributeSet attrs)
	{
		super( context, attrs );
	}

	public PrefPasscodeLock(Context context)
	{
		super( context );
	}

	private ImageView mIvPremium;

	@Override
	protected void onBindView(View view)
	{
		super.onBindView( view );

		View textView = view.findViewById( android.R.id.title );

		LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		// A reused row still holds the child added by the last bind.
		if( mIvPremium != null && mIvPremium.getParent() != null )
			((ViewGroup)mIvPremium.getParent()).removeView( mIvPremium );
		mIvPremium = (ImageView)inflater.inflate( R.layout.pref_img_passcode_premium_badge, null );
		mIvPremium.setImageResource( R.drawable.cmd_setting_ico_upgrade_badge );

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		
		// The device check picks where the badge goes: beside the title text or against the row's
		// right edge.
		if( DeviceUtil.isTablet( CommonContext.getApplicationContext()))
		{
			param.addRule( RelativeLayout.RIGHT_OF, android.R.id.title );
			param.addRule( RelativeLayout.CENTER_VERTICAL );
		}
		else
		{
			param.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			param.addRule( RelativeLayout.CENTER_VERTICAL );
		}
		
		mIvPremium.setLayoutParams( param );

		// Each bind starts the badge hidden, and no method in this class makes it visible.
		mIvPremium.setVisibility( View.GONE );
		
		((ViewGroup)textView.getParent()).addView( mIvPremium );
	}

	public void hidePremiumFlag()
	{
		if( mIvPremium != null )
			mIvPremium.setVisibility( View.GONE );
	}
	
}
