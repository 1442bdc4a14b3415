/*
 * Follows the app's foreground state by counting started activities through the platform lifecycle
 * callbacks, which the Application must register for this to work. A start that lifts the count
 * from 0 notifies every listener of foreground, and a stop that drops it back to 0 notifies
 * background. Going from one activity to another normally starts the new one before stopping the
 * old, so the count passes through 2 and no background event fires. Only the start and stop
 * callbacks do any work.
 */
package com.drameno.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the started activities and tells its listeners when the app goes to the background (the
 * last one stops) and comes back to the front (the first one starts again).
 */
public class PoLinkLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public interface ApplicationBackgroundStateListener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    /**
     * Listeners are kept in registration order, and each appears at most once because duplicate
     * adds are ignored.
     */
    private final List<ApplicationBackgroundStateListener> mListeners = new ArrayList<>();
    /**
     * This is the number of started but not yet stopped activities, and it never goes below 0.
     */
    private int mStartedCount = 0;

    public void addApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener) {
        mListeners.remove(listener);
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the 0 to 1 transition fires.
        if (mStartedCount++ == 0) {
            // The loop runs over a copy, so a listener can add or remove listeners inside its
            // callback without breaking the iteration.
            for (ApplicationBackgroundStateListener l : new ArrayList<>(mListeners)) l.onBecameForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps a stop with no matching start from pushing the count negative. Only the
        // 1 to 0 transition fires.
        if (mStartedCount > 0 && --mStartedCount == 0) {
            for (ApplicationBackgroundStateListener l : new ArrayList<>(mListeners)) l.onBecameBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
