// Stand-in for the crash-reporting service: starting it does nothing.
package com.privenex.crashlytics;

import android.app.Application;

public class CrashlyticsWrapper {

    public static void initCrashlytics(Application application) {
    }
}
