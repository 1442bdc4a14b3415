/*
 * Static holder for the application context and the app-wide objects built from it. initialize
 * stores the context, primes the core function interface and starts NotificationApp observing. It
 * also records the screen density, registers a network status receiver and creates the lifecycle
 * listener and passcode manager. Most accessors throw UnsupportedOperationException while mContext
 * is null, that is, before initialize or after terminate. The network listener methods and
 * getLifecycleListener skip that check. terminate stops the notification center, unregisters the
 * network receiver and clears only mContext and mNotiCenter, leaving the other references as they
 * were.
 */
package com.drameno;

import android.app.Activity;
import android.content.Context;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.drameno.common.PoLinkLifecycleListener;
import com.drameno.d.TargetScreenDpi;
import com.drameno.d.util.CMLog;
import com.drameno.link.NetworkStatusReceiver;
import com.drameno.link.polink.apppasscode.POAppPassManager;

public class CommonContext{

    private static Context mContext;

    public static boolean init_web_registered = false;

    /**
     * isEditViewerRunning reports only whether this reference is non-null, so the value depends on
     * callers of setEditViewer clearing it.
     */
    protected static Activity mEditViewer;
    protected static Activity mFmActivity;
    protected static NotificationApp mNotiCenter;
    protected static POAppPassManager mAppPassManager;
    protected static NetworkStatusReceiver m_broadCastNetworkReceiver;
    protected static PoLinkLifecycleListener mPoLInkLifecyleListener;

    public static void initialize(Context context) {
        CMLog.d("LC", "CommonContext() - initialize()");
        mContext = context;
        CoCoreFunctionInterface.getInstance(mContext); // 최초 한 번 init call이 필요 함
        mNotiCenter = new NotificationApp();
        // Registers a receiver on the context; terminate undoes this through StopObserving.
        mNotiCenter.StartObserving(mContext);
        TargetScreenDpi.setDensityDpi(mContext);
        m_broadCastNetworkReceiver = new NetworkStatusReceiver(context);
        // The receiver provides its own intent filter, and terminate unregisters it through
        // getApplicationContext.
        context.registerReceiver(m_broadCastNetworkReceiver, m_broadCastNetworkReceiver.getIntentFilter());
        mPoLInkLifecyleListener = new PoLinkLifecycleListener();
        mAppPassManager = new POAppPassManager();
    }

    public static void terminate() {
        // Because mContext is cleared at the end, a second terminate call throws here.
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        mNotiCenter.StopObserving(mContext);
        // Has to come before mContext is set to null below, since getApplicationContext throws
        // once it is null.
        getApplicationContext().unregisterReceiver(m_broadCastNetworkReceiver);
        mNotiCenter = null;
        // From here every guarded accessor throws until initialize runs again.
        mContext = null;
    }

    public static Context getApplicationContext(){
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        return mContext;
    }

    public static boolean isEditViewerRunning() {
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        return mEditViewer == null ? false : true;
    }

    public static void setEditViewer(Activity editviewer) {
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        mEditViewer = editviewer;
    }

    public static Activity getEditViewer() {
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        return mEditViewer;
    }

    public static void setFmActivity(Activity Fm) {
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        mFmActivity = Fm;
    }

    public static Activity getFmActivity() {
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        return mFmActivity;
    }

    public static NotificationApp getNotiCenter() {
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        return mNotiCenter;
    }

    public static POAppPassManager getAppPassManager() {
        if(mContext == null)
            throw new UnsupportedOperationException("Required initalize was not excuted");
        return mAppPassManager;
    }

    /**
     * Has no initialization guard: before initialize the receiver is null and this throws
     * NullPointerException.
     */
    public static void addNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
        m_broadCastNetworkReceiver.addNetworkStatusListener(listener);
    }

    public static void removeNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
        m_broadCastNetworkReceiver.removeNetworkStatusListener(listener);
    }

    public static PoLinkLifecycleListener getLifecycleListener() {
        return mPoLInkLifecyleListener;
    }

}
