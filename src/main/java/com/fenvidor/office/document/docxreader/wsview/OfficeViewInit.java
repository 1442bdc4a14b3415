package com.fenvidor.office.document.docxreader.wsview;

import android.app.Activity;

/**
 * Start-up hook that AdsAction.init calls after the analytics start. Nothing in the app reads
 * anything set up here, so it does nothing.
 */
public class OfficeViewInit {

    /**
     * Both parameters are ignored; calling this any number of times has no effect.
     */
    public static void init(Activity activity, String key) {
    }
}
