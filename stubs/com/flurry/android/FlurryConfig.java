// Stand-in for the Flurry remote config: no server behind it. A fetch finds what a test or run has
// put in with put(); with nothing put it reports a fetch error. activateConfig makes the fetched
// values readable through getString. Callbacks come later on the main thread.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryConfig {
    private static FlurryConfig sInstance;
    private static final Map<String, String> sServerValues = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<FlurryConfigListener> mListeners = new ArrayList<>();
    private final Map<String, String> mFetched = new HashMap<>();
    private final Map<String, String> mActive = new HashMap<>();

    /** Puts a value where the next fetch finds it (tests and local runs). */
    public static void put(String key, String value) {
        sServerValues.put(key, value);
    }

    /** Forgets the values put in and the fetched and active ones (tests). */
    public static void reset() {
        sServerValues.clear();
        sInstance = null;
    }

    public static synchronized FlurryConfig getInstance() {
        if (sInstance == null) sInstance = new FlurryConfig();
        return sInstance;
    }

    public void registerListener(FlurryConfigListener listener) {
        mListeners.add(listener);
    }

    public void fetchConfig() {
        mHandler.post(() -> {
            if (sServerValues.isEmpty()) {
                // isRetrying is always false because this stub never retries a failed fetch.
                for (FlurryConfigListener l : new ArrayList<>(mListeners)) l.onFetchError(false);
            } else if (sServerValues.equals(mActive)) {
                for (FlurryConfigListener l : new ArrayList<>(mListeners)) l.onFetchNoChange();
            } else {
                mFetched.clear();
                mFetched.putAll(sServerValues);
                for (FlurryConfigListener l : new ArrayList<>(mListeners)) l.onFetchSuccess();
            }
        });
    }

    public boolean activateConfig() {
        mActive.clear();
        mActive.putAll(mFetched);
        mHandler.post(() -> {
            for (FlurryConfigListener l : new ArrayList<>(mListeners)) l.onActivateComplete(false);
        });
        return true;
    }

    public String getString(String key, String defaultValue) {
        String value = mActive.get(key);
        return value != null ? value : defaultValue;
    }
}
