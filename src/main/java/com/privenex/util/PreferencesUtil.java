/*
 * Reads and writes single booleans, ints and longs in a private SharedPreferences file named by
 * pref, opening the file on each call. The shorter getters default to false or 0. Every write uses
 * apply, so the value is in memory at once and reaches disk in the background. A read that follows
 * in the same process sees the new value.
 */
package com.privenex.util;

import android.content.Context;

/**
 * Values kept in the app's named shared preferences.
 */
public class PreferencesUtil {

    public static boolean getAppPreferencesBool(Context context, String pref, String key) {
        return getAppPreferencesBool(context, pref, key, false);
    }

    public static boolean getAppPreferencesBool(Context context, String pref, String key, boolean def) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void setAppPreferencesBool(Context context, String pref, String key, boolean value) {
        // apply does not report failure and does not block; a caller needing the write on disk at
        // once cannot learn that from this method.
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int getAppPreferencesInt(Context context, String pref, String key) {
        return getAppPreferencesInt(context, pref, key, 0);
    }

    public static int getAppPreferencesInt(Context context, String pref, String key, int def) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void setAppPreferencesInt(Context context, String pref, String key, int value) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static long getAppPreferencesLong(Context context, String pref, String key, long def) {
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static void setAppPreferencesLong(Context context, String pref, String key, long value) {
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
