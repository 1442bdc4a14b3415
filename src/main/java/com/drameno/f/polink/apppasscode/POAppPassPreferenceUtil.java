/*
 * Keeps the app passcode switch and the passcode string in one private SharedPreferences file. The
 * two values are written and read independently, so turning the switch off does not remove a
 * stored passcode.
 */
package com.drameno.f.polink.apppasscode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the app passcode is on and the passcode itself.
 */
public class POAppPassPreferenceUtil {

    private static final String PREF_NAME = "PO_APP_PASSCODE_PREF";
    private static final String KEY_PASSCODE_SETTING = "KEY_PASSCODE_SETTING";
    private static final String KEY_PASSCODE = "KEY_PASSCODE";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setAppPasscodeSetting(Context context, boolean isSet) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        getPreferences(context).edit().putBoolean(KEY_PASSCODE_SETTING, isSet).apply();
    }

    public static boolean getAppPasscodeSetting(Context context) {
        // The default is false, so the passcode stays off until it is set.
        return getPreferences(context).getBoolean(KEY_PASSCODE_SETTING, false);
    }

    public static void setPasscodePreferences(Context context, String passcode) {
        getPreferences(context).edit().putString(KEY_PASSCODE, passcode).apply();
    }

    /** Null when no passcode has been stored. */
    public static String getPasscodePreferences(Context context) {
        return getPreferences(context).getString(KEY_PASSCODE, null);
    }
}
