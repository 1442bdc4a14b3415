/*
 * Logging helpers for advertisement code that add "[Advertisement]" to messages and tags. Debug
 * logs and debug toasts are written only when LOG_ENABLE is true, which checkOuterLogEnabler sets
 * if a marker file exists at the external storage root. Info, warning and error logs are always
 * written, and the verbose methods have empty bodies. makeLogTag builds a tag from the prefix plus
 * a name cut down to fit the logcat tag length.
 */
package com.drameno.ad;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class PoAdLogUtils {

    private static final String LOG_PREFIX = "[Advertisement]";

    /**
     * The prefix is 15 characters long, leaving 8 of the 23 tag characters for the name.
     */
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Nothing in this class sets it back to false, so once enabled it stays on for the life of the
     * process.
     */
    private static boolean LOG_ENABLE = false;

    private PoAdLogUtils() {

    }

    public static String makeLogTag(String str) {

        // LogCat TAG can be max 23 characters long.
        if ((MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) < str.length()) {
            // The cut is one character shorter than the room left: for example,
            // "InterstitialProgress" (20 chars) becomes the prefix plus "Interst", 22 chars in
            // total, while an 8-char name is kept whole and gives exactly 23.
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class<?> cls) {

        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGV(final String tag, String msg) {
    }
    public static void LOGV(final String tag, String msg, Throwable tr) {
    }

    public static void LOGD(final String tag, String msg) {

        if (LOG_ENABLE) {
            Log.d(tag, LOG_PREFIX + msg);
        }
    }

    public static void LOGD(final String tag, String msg, Throwable tr) {

        if (LOG_ENABLE) {
            Log.d(tag, LOG_PREFIX + msg, tr);
        }
    }

    public static void LOGI(final String tag, String msg) {

        Log.i(tag, LOG_PREFIX + msg);
    }

    public static void LOGI(final String tag, String msg, Throwable tr) {

        // Unlike the other overloads, this one logs msg without LOG_PREFIX.
        Log.i(tag, msg, tr);
    }

    public static void LOGW(final String tag, String msg) {

        Log.w(tag, LOG_PREFIX + msg);
    }

    public static void LOGW(final String tag, String msg, Throwable tr) {

        Log.w(tag, LOG_PREFIX + msg, tr);
    }

    public static void LOGE(final String tag, String msg) {

        Log.e(tag, LOG_PREFIX + msg);
    }

    public static void LOGE(final String tag, String msg, Throwable tr) {

        Log.e(tag, LOG_PREFIX + msg, tr);
    }

    public static void makeToast(Context context, String tag, String msg) {

        if (LOG_ENABLE) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            // LOGD adds the prefix again, so the logged text reads
            // "[Advertisement][Advertisement]" followed by msg.
            LOGD(tag, LOG_PREFIX + msg);
        }
    }

    /**
     * 주의 : 외부스토리지를 체크하는 것이기 때문에 외부스토리지를 체크하는 일이 무거운 작업일 수 있고,
     * 로그를 확인 후 파일을 지우지 않으면 지워지지 않기 때문에 주의 필요함.
     */
    public static void checkOuterLogEnabler() {

        try {
            // Only whether the file exists matters; its contents are never read.
            String logAdEnablerPath = Environment.getExternalStorageDirectory() + "/polarisoffice_adlog_enabler";
            File logAdEnnablerFile = new File(logAdEnablerPath);
            if (logAdEnnablerFile.exists()) {
                LOG_ENABLE = true;
            }

        } catch (Exception e) {
            // Any exception during the check leaves LOG_ENABLE unchanged.
            e.printStackTrace();
        }
    }

}
