/*
 * Static hooks for activity pause and resume; both have empty bodies.
 */
package com.cydeno.a.mediation.ironsource;

import android.app.Activity;

public class IronSourceAdapterUtils {

    public static void onActivityPaused(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
    }

}
