package com.drameno.d.util;

import android.util.Log;

import com.drameno.d.CoLog;

/**
 * Common module log. Verbose, debug and info output appear only after the external enabler file is
 * found; warnings and errors are always written.
 */
public class CMLog {

    /**
     * Stays false until checkOuterLogEnabler runs, so v, d and i write nothing before that.
     */
    private static boolean LOG_ENABLE = false;

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into "null", because android.util.Log does not
        // accept a null message.
        if (LOG_ENABLE) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The flag keeps the result of the last check; call again to pick up a changed enabler.
     */
    public static void checkOuterLogEnabler() {
        LOG_ENABLE = CoLog.isOuterLogEnabled("cmlog_enabler");
    }
}
