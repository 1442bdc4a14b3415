/*
 * Sends ad lifecycle events to Firebase Analytics.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseTracking {
    /**
     * Prefixes that callers join with a network suffix, e.g. loaded + _fb gives loaded_fb.
     */
    public static String request_ads = "request_ads", loaded = "loaded", error = "error", show = "show", dismiss = "dismiss", click = "click";

    /**
     * Every value goes under the single event EVENT_ADS as parameter Analytics_ads; exceptions are
     * printed rather than thrown.
     */
    public static void logEvent(Context context, String value) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("Analytics_ads", value);
            firebaseAnalytics.logEvent("EVENT_ADS", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
