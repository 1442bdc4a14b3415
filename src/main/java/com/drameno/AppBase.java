/*
 * Sets up app-wide services when the process starts and tears some of them down in onTerminate.
 * onCreate must call CommonContext.initialize before it fetches the lifecycle listener, because
 * initialize is what creates that listener. After that it enables optional log output, creates the
 * web storage and broadcast registers, and increments a launch counter. It then registers the
 * listener for activity callbacks, logs an app_open analytics event, fetches remote config and
 * starts crash reporting. onTerminate undoes the CommonContext, web storage and receiver setup,
 * while the dex-loaded and foreground/background callbacks have empty bodies.
 */
package com.drameno;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.privenex.crashlytics.CrashlyticsWrapper;
import com.privenex.dex.SecDexLoader;
import com.privenex.httpmodule.common.PoHttpLogger;
import com.drameno.ad.PoAdLogUtils;
import com.drameno.d.CoLog;
import com.drameno.common.PoLinkLifecycleListener;
import com.drameno.d.util.CMLog;
import com.drameno.link.PoAutoSyncLogUtils;
import com.drameno.link.polink.POCloudConfig;
import com.drameno.f.webstorage.WebStorageRegister;
import com.drameno.g.analytics.FirebaseAnlyticsUtil;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;

public class AppBase extends Application implements PoLinkLifecycleListener.ApplicationBackgroundStateListener, SecDexLoader.OnSecDexLoadedListener {

    /**
     * Static, so the application context can be reached without an AppBase instance; it is
     * assigned in onCreate.
     */
    protected static Context mAppContext;
    protected BroadcastReceiverApp mGlobalBroadcastReceiverRegister;
    protected WebStorageRegister mWebStorageRegister;

    @Override
    public void OnSecDexLoaded() {

    }

    @Override
    public void onCreate() {
        Log.i("DEV", "[AppPOCloudBase] onCreate()");
        CMLog.d("LC", "AppPOCloudBase() - onCreate()");
        super.onCreate();

        mAppContext = getApplicationContext();
        CommonContext.initialize(mAppContext);
        // Must run after CommonContext.initialize; in a fresh process getLifecycleListener returns
        // null until then, and this call would throw NullPointerException.
        CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(AppBase.this);
        PoHttpLogger.getInstance().checkOuterLogEnabler();
        CoLog.checkOuterLogEnabler();
        CMLog.checkOuterLogEnabler();
        PoAutoSyncLogUtils.checkOuterLogEnabler();
        PoAdLogUtils.checkOuterLogEnabler();

        mWebStorageRegister = new WebStorageRegister(mAppContext);

        mGlobalBroadcastReceiverRegister = new BroadcastReceiverApp(mAppContext);
        mGlobalBroadcastReceiverRegister.registerGlobalBroadcastRecevier();

        POCloudConfig.addLaunchCount(mAppContext);

        // The listener AppBase subscribed to above is registered here, so it now receives every
        // activity's lifecycle callbacks.
        registerActivityLifecycleCallbacks(CommonContext.getLifecycleListener());

        // app_open은 firebase에서 기본제공하는 event이다.
        FirebaseAnlyticsUtil.addFirebaseAnlyticsEvent(this, "app_open", null);

        FirebaseRemoteConfigModule.getInstance().fetchConfig(mAppContext);

        CrashlyticsWrapper.initCrashlytics(this);
    }

    @Override
    public void onTerminate() {
        Log.i("DEV", "[AppPOCloudBase] onTerminate()");
        CMLog.d("LC", "AppPOCloudBase() - onTerminate()");

        // Throws UnsupportedOperationException if CommonContext.initialize never ran, and then the
        // later releases are skipped.
        CommonContext.terminate();
        mWebStorageRegister.release();
        mGlobalBroadcastReceiverRegister.unregistGlobalBroadcastRecevier();
        super.onTerminate();
    }

    @Override
    public void onBecameForeground(Activity activity) {
    }

    @Override
    public void onBecameBackground(Activity activity) {
    }
}
