// Stand-in for Firebase Remote Config: no server behind it. fetchAndActivate makes readable what a
// test or run has put in with put(); with nothing put, every value is "".
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, String> sServerValues = new HashMap<>();
    private static FirebaseRemoteConfig sInstance;
    private final Map<String, String> mActive = new HashMap<>();

    /** Puts a value where the next fetch finds it (tests and local runs). */
    public static void put(String key, String value) {
        sServerValues.put(key, value);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) sInstance = new FirebaseRemoteConfig();
        return sInstance;
    }

    /**
     * Synchronous and returns nothing, where Firebase returns an asynchronous Task.
     */
    public void fetchAndActivate() {
        mActive.clear();
        mActive.putAll(sServerValues);
    }

    public String getString(String key) {
        String value = mActive.get(key);
        return value != null ? value : "";
    }
}
