package com.fenvidor.office.document.docxreader.wsview.ads.iron;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * Starts IronSource with the app key for the ad units this app shows.
 */
public class IronSourceInitializer {

    public static void init(Activity activity, String appKey) {
        // Only the interstitial and banner units are started here.
        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
    }
}
