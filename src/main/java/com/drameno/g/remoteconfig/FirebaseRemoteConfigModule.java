/*
 * Wraps the shared FirebaseRemoteConfig instance in a lazily created singleton so callers can
 * start a fetch and read string values by key. fetchConfig stores the caller's context and starts
 * the fetch. It then uses that context to decide, from a stored last-check time, whether to start
 * PaymentCheckService. fetchConfig must therefore run before anything that relies on mAppContext.
 */
package com.drameno.g.remoteconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.privenex.payment.PaymentCheckService;
import com.privenex.util.PreferencesUtil;
import com.drameno.d.CoLog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseRemoteConfigModule
{
	private static final String TAG = "FirebaseRemoteConfigModule";

	private static FirebaseRemoteConfigModule sInstance = null;
	/** Application Context. */
	private Context mAppContext;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;

	public static FirebaseRemoteConfigModule getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new FirebaseRemoteConfigModule();
		}

		return sInstance;
	}

	private FirebaseRemoteConfigModule()
	{
		initFirebaseRemoteConfig();
	}

	private void initFirebaseRemoteConfig()
	{
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
	}

	public void fetchConfig(Context context)
	{
		mAppContext = context;
		// fetchAndActivate returns a Task that is not awaited here, so values read right after
		// this call may still be the previously activated ones or the defaults.
		mFirebaseRemoteConfig.fetchAndActivate();
		validateLastPurchase();
	}

	/**
	 * 마지막 구매 확인 시점에서 일정 시간이 지난 경우 PaymentCheckService 를 시작한다.
	 */
	private void validateLastPurchase()
	{
		// 최종 구매 시간 체크
		long purchaseLastCheckTime = PreferencesUtil.getAppPreferencesLong(mAppContext, "PURCHASE_PREF", "LAST_CHECK_PURCHASE_TIME", 0);
		long currentTime = System.currentTimeMillis();
		// When no time has been saved, the default of 0 is read, so the difference equals the
		// whole current time and the service is started.
		if(currentTime - purchaseLastCheckTime > 10080000L)
		{
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			{
				mAppContext.startForegroundService(new Intent(mAppContext, PaymentCheckService.class));
			}
			else
			{
				mAppContext.startService(new Intent(mAppContext, PaymentCheckService.class));
			}
			CoLog.d(TAG, "firebase remote validateLastPurchase()");
		}
	}

	/**
	 * The fetched value for the key; an empty string when none was fetched.
	 */
	public String getConfigValue(String key)
	{
		return mFirebaseRemoteConfig.getString(key);
	}
}
