package com.drameno.link.polink;

import android.content.Context;

import com.privenex.util.PreferencesUtil;

/**
 * App-wide counters kept in the preferences.
 */
public class POCloudConfig {

    public static final String PREF_NAME = "POCLOUD_CONFIG_PREF";
    public static final String KEY_LAUNCH_COUNT = "KEY_LAUNCH_COUNT";

    /** Counts one more start of the app. */
    public static void addLaunchCount(Context context) {
        // Starts from 0 when the key is missing, so the first launch stores 1.
        int count = PreferencesUtil.getAppPreferencesInt(context, PREF_NAME, KEY_LAUNCH_COUNT, 0);
        PreferencesUtil.setAppPreferencesInt(context, PREF_NAME, KEY_LAUNCH_COUNT, count + 1);
    }
}
