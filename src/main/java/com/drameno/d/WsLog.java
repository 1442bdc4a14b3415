package com.drameno.d;

import android.util.Log;

/**
 * Web storage log, on while the app log is on.
 */
public class WsLog {

    public static void d(String tag, String msg) {
        // The file is checked on every call, so creating or removing it takes effect at once.
        if (CoLog.isOuterLogEnabled("wslog_enabler")) Log.d(tag, String.valueOf(msg));
    }
}
