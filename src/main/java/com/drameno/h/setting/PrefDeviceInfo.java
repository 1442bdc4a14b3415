/*
 * Shows one linked device as a settings row: its name, last access time, a type image and a
 * disconnect button. onCreateView builds the row from pref_device_info. onBindView finds the child
 * views, connects the disconnect click to the listener and then calls setDeviceInfo to fill them.
 * setDeviceInfo can also run before binding; it stores the info and updates only views that have
 * already been found. onBindView reads the stored info directly, so a device info must be set
 * before the row is bound.
 */
package com.drameno.h.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;
import com.drameno.d.polink.UIDeviceInfo;
import com.fenvidor.office.document.docxreader.R;

public class PrefDeviceInfo extends Preference 
{
	/**
	 * Device shown by this row. The click handler reads this field at click time, so it always
	 * passes the latest info given to setDeviceInfo.
	 */
	private UIDeviceInfo mDeviceInfo;
	private PrefDeviceInfoListener mListener;
	
	TextView mTvDeviceConnectTime;
	TextView mTvDeviceName;
	ImageButton mIbDeviceThumb;
	ImageButton mIvDisconnect;
	
	public void setPrefDeviceInfoListener( PrefDeviceInfoListener listner )
	{
		this.mListener = listner;
	}

	public PrefDeviceInfo(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public PrefDeviceInfo(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public PrefDeviceInfo(Context context) 
	{
		super(context);
		// Only the context-only constructor sets this widget layout; the XML constructors leave it
		// unset.
		setWidgetLayoutResource( R.layout.pref_device_info );
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) 
	{
		super.onCreateView(parent);
		// The view from super is discarded. The returned row is the rlDeviceInfo layout from a
		// fresh inflation that is not attached to the parent.
		LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		View ll = inflater.inflate(
				R.layout.pref_device_info, parent, false);
		
		RelativeLayout deviceInfoLayout = (RelativeLayout) ll.findViewById(R.id.rlDeviceInfo);
		ViewGroup.LayoutParams params = deviceInfoLayout.getLayoutParams();
		// The layout is not measured yet at this point, so the row keeps its layout's height.
		deviceInfoLayout.setLayoutParams(params);
		
		return deviceInfoLayout;
	}
	
	@Override
	protected void onBindView(View view) 
	{
		super.onBindView(view);
		//**** Thumb
		mIbDeviceThumb = (ImageButton)view.findViewById(R.id.ivThumb);
		
		//**** Connect time 
		mTvDeviceConnectTime = (TextView)view.findViewById(R.id.tvDeviceTime);
		
		//**** device Info
		mTvDeviceName = (TextView)view.findViewById(R.id.tvDeviceName);
		
		//**** Device disconnect 
		mIvDisconnect = (ImageButton)view.findViewById(R.id.ivDisconnect);
		// The requester's own device cannot be disconnected from here.
		mIvDisconnect.setEnabled( !mDeviceInfo.isRequester());
		mIvDisconnect.setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if( mListener != null )
				{
					mListener.onClickDisconnectDevice(v , mDeviceInfo );
				}
			}
		});
		
		// Re-applies the stored info now that the child views exist.
		setDeviceInfo( mDeviceInfo);
	}
	
	public void setDeviceInfo( UIDeviceInfo deviceInfo )
	{
		this.mDeviceInfo = deviceInfo;
		if( mDeviceInfo != null )
		{
			if( mTvDeviceName != null )
				mTvDeviceName.setText( mDeviceInfo.getDeviceName());
			if( mTvDeviceConnectTime != null )
				mTvDeviceConnectTime.setText( StringUtil.convertSystemFormat( mDeviceInfo.getLastAccessTime() * 1000L ));
			// A null device type leaves the thumbnail showing its previous image.
			if( mIbDeviceThumb != null && mDeviceInfo.getDeviceType() != null)
				updateDeviceImage(mDeviceInfo.getDeviceType());
			if( mIvDisconnect != null )
			{
				// The requester's button is hidden; a reused view shows it again for other devices.
				mIvDisconnect.setVisibility( mDeviceInfo.isRequester() ? View.GONE : View.VISIBLE );
			}
		}
		
	}

	public void updateDeviceImage( String deviceType )
	{
		// Needs the thumbnail view from a bind; setDeviceInfo checks for that before calling.
		int drawable = PoLinkServiceUtil.getDeviceImage( deviceType );
		mIbDeviceThumb.setImageResource( drawable);
	}

	public interface PrefDeviceInfoListener
	{
		void onClickDisconnectDevice( View v ,UIDeviceInfo deviceInfo );
	}
	
}
