/*
 * A lazily created, synchronized singleton whose debug output stays off until checkOuterLogEnabler
 * reports the httplog_enabler flag.
 */
package com.privenex.httpmodule.common;

import android.util.Log;

import com.drameno.d.CoLog;

/**
 * HTTP module log, on once the external enabler file is found.
 */
public class PoHttpLogger {

    private static PoHttpLogger sInstance;
    private boolean mLogEnable = false;

    public static synchronized PoHttpLogger getInstance() {
        if (sInstance == null) sInstance = new PoHttpLogger();
        return sInstance;
    }

    public void d(String tag, String msg) {
        if (mLogEnable) Log.d(tag, msg);
    }

    /**
     * Each call re-reads the flag, so it can also turn logging back off.
     */
    public void checkOuterLogEnabler() {
        mLogEnable = CoLog.isOuterLogEnabled("httplog_enabler");
    }
}
