/*
 * Hosts the home screen and passes nearly every lifecycle, menu, permission, fragment and
 * activity-result callback to a UIHomeController. The controller is built in onCreate, or in
 * onNewIntent if it is still null. Outer-app data arrives as a Parcelable under KEY_OUTER_APP_DATA
 * in the intent extras; on a new intent it goes to the existing controller instead of a new one
 * being built. The activity itself adds only the ad lifecycle calls, tooltip dismissal on touch,
 * and a two-press back exit that may show a rate dialog first.
 */
package com.drameno.h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.google.firebase.database.R;
import com.drameno.CommonContext;
import com.drameno.d.base.ActPoAppCompatBase;
import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.base.UIControllerChannel;
import com.drameno.d.polink.UIOuterAppData;
import com.drameno.d.tooltip.UiTooltipHelper;
import com.drameno.d.util.CMLog;
import com.drameno.h.controller.UIHomeController;
import com.fenvidor.office.document.docxreader.ptread.AdsAction;
import com.fenvidor.office.document.docxreader.ptread.AdsFull;
import com.fenvidor.office.document.docxreader.ptread.RateDialog;

import java.lang.reflect.Field;

public class ActNHome extends ActPoAppCompatBase
{
	private UIHomeController mController;
	private boolean mBackStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		AdsAction.init(this,"CDS27FJTX32NHHNR53N3");
		CMLog.d("LC", "ActNHome() - onCreate()");

		// 하드웨어 메뉴 키가 없는 것으로 처리해 overflow 메뉴가 보이게 한다.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reflection overwrites the private static ViewConfiguration flag; if the field does
			// not exist, the lookup throws and the catch only prints the trace, leaving the
			// default menu behavior.
			Field menuKeyFiled = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyFiled != null) {
				menuKeyFiled.setAccessible(true);
				menuKeyFiled.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The base class receives null instead of savedInstanceState, so it restores nothing from
		// the bundle; the saved bundle is handed to the controller further down.
		super.onCreate(null);
		setContentView(R.layout.act_nhome);

		UIOuterAppData tAppData = null;

		Bundle tBundle = getIntent().getExtras();

		if(tBundle!=null)
		{
			// Setting the class loader lets getParcelable unmarshal UIOuterAppData, a class the
			// bundle's default loader may not resolve.
			tBundle.setClassLoader(UIOuterAppData.class.getClassLoader());
			tAppData = tBundle.getParcelable("KEY_OUTER_APP_DATA");
		}

		// Saved state replaces the intent extras as the bundle given to the controller, while
		// tAppData still comes from the intent.
		if(savedInstanceState !=null)
			tBundle = savedInstanceState;

		// Relaunching 플래그는 읽기만 하고 현재 사용하지 않는다.
		boolean bRelaunching = false;

		if( tBundle != null )
		{
			bRelaunching = tBundle.getBoolean("KEY_RECREATE", false);
		}

		CommonContext.setFmActivity(this);
		mController = getInstanceUIController( tBundle, tAppData );
	}

	@Override
	protected void onNewIntent(Intent newIntent)
	{
		CMLog.d("LC", "ActNHome() - onNewIntent()");
		super.onNewIntent(newIntent);

		Bundle tBundle = newIntent.getExtras();
		UIOuterAppData tUiOuterAppData = null;

		if (tBundle!=null)
		{
			tBundle.setClassLoader(UIOuterAppData.class.getClassLoader());
			tUiOuterAppData = tBundle.getParcelable("KEY_OUTER_APP_DATA");
		}

		CommonContext.setFmActivity(this);

		// A controller exists here only if onCreate already built one; in that case only its
		// outer-app data is replaced, with null when the new intent carries none.
		if (mController == null)
		{
			mController = getInstanceUIController(tBundle, tUiOuterAppData);
		}
		else
		{
			mController.setOuterAppData(tUiOuterAppData);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		mController.onStart();
	}

	@Override
	public void onResume()
	{
		AdsFull.onResume(this);

		CMLog.d("LC", "ActNHome() - onResume()");
		super.onResume();
		mController.onResume();
		CommonContext.setFmActivity(this);
	}

	@Override
	public void onPause()
	{
		AdsFull.onPause(this);
		CMLog.d("LC", "ActNHome() - onPause()");
		super.onPause();
		mController.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		CMLog.d("LC", "ActNHome() - onDestroy()");
		// The controller is torn down before super.onDestroy, while the activity is still fully
		// usable.
		mController.onDestroy();
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		CMLog.d("LC", "ActNHome() - finish()");
		mController.finish();
		super.finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Every touch-down while a tooltip is showing passes its coordinates to hideToolTip; the
		// event is still dispatched normally afterward.
		if(MotionEvent.ACTION_DOWN == ev.getAction() && UiTooltipHelper.isShowToolTop() == true)
		{
			UiTooltipHelper.hideToolTip((int)ev.getX(), (int)ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		mController.onCreateOptionsMenu(menu);
		// Returning true lets the menu be shown no matter what the controller added to it.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		mController.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return mController.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		mController.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed()
	{
		// The controller gets first chance to consume back; the exit logic runs only when it
		// returns false.
		if(!mController.onBackPressed())
		{
			// Example: the first press sets mBackStatus and shows the toast. A second press within
			// 2000 ms finds it true and finishes, unless RateDialog.isShow says the prompt is due;
			// then the dialog is shown and the activity stays open.
			if(mBackStatus)
			{
				// The rate prompt, when due, comes before leaving.
				if(RateDialog.isShow(this))
				{
					RateDialog.showDialog(this);
					return;
				}
				finish();
			}else
			{
				// 2초 안에 한 번 더 누르면 종료한다.
				mBackStatus = true;
				Toast.makeText(ActNHome.this, getResources().getString(com.fenvidor.office.document.docxreader.R.string.confirmExit), Toast.LENGTH_SHORT).show();

				// After 2000 ms the flag resets, so a later press starts over with the toast.
				new Handler().postDelayed(() -> mBackStatus = false, 2000);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		mController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startActivityForResult( Intent intent, int requestCode )
	{
		super.startActivityForResult( intent, requestCode );
	}

	@Override
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment)
	{
		return mController.onFragmentBinded(tag, fragment);
	}

	@Override
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment)
	{
		mController.onFragmentUnbinded(tag, fragment);
	}

	public void onWebDavLoginFail()
	{
		mController.onLoginFail();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mController.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private UIHomeController getInstanceUIController(Bundle savedInstanceState, UIOuterAppData appData )
	{
		UIHomeController uiController = null;
		// The constructor is chosen by whether outer-app data was supplied; both forms receive the
		// bundle, which may be null.
		if( appData != null )
		{
			uiController = new UIHomeController(ActNHome.this, savedInstanceState, appData );
		}
		else
		{
			uiController = new UIHomeController(ActNHome.this, savedInstanceState);
		}
		return uiController;
	}
}
