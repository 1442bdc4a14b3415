// Stand-in for Firebase Analytics: no service behind it; events are kept in memory (loggedEvents,
// "name" or "name:bundle") so that a test can see what was logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<String> loggedEvents = new ArrayList<>();
    private static FirebaseAnalytics sInstance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(params == null ? name : name + ":" + params);
    }
}
