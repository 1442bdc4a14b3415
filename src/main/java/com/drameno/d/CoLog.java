package com.drameno.d;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * App log. Debug and info output appear only after the external enabler file is found; errors are
 * always written.
 */
public class CoLog {

    /**
     * Logging stays off until checkOuterLogEnabler runs. A file created afterwards counts only
     * once that method is called again.
     */
    private static boolean LOG_ENABLE = false;

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as "null".
        if (LOG_ENABLE) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void checkOuterLogEnabler() {
        LOG_ENABLE = isOuterLogEnabled("colog_enabler");
    }

    /** True when a file of that name stands at the root of external storage. */
    public static boolean isOuterLogEnabled(String enablerName) {
        try {
            return new File(Environment.getExternalStorageDirectory(), enablerName).exists();
        } catch (Exception e) {
            return false;
        }
    }
}
