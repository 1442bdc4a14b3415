package com.drameno.link;

import android.util.Log;

import com.drameno.d.CoLog;

/**
 * Auto-sync log, on once the external enabler file is found.
 */
public class PoAutoSyncLogUtils {

    private static boolean LOG_ENABLE = false;

    public static void LOGD(String tag, String msg) {
        if (LOG_ENABLE) Log.d(tag, msg);
    }

    public static void checkOuterLogEnabler() {
        // Until this runs, LOGD writes nothing. The enabler is checked here, not on each log.
        LOG_ENABLE = CoLog.isOuterLogEnabled("autosynclog_enabler");
    }
}
