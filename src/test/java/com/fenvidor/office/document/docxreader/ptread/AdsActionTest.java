/*
 * Checks the ad start-up path through AdsAction, the AdsFull interstitial, the Banner loader and
 * FireBaseTracking events, all observed through the Flurry, Firebase and IronSource classes. Every
 * test reads static state those classes expose: the Flurry config values, Firebase's logged events
 * and IronSource's shown-interstitial count. That is why setUp clears all three and tearDown
 * clears the config again. Ad settings are given as a Base64-encoded JSON string under the ads_app
 * key, and initAndRun then plays the whole start-up, from the loading dialog to its close.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The start-up ad bootstrap as ActNHome starts it, the interstitials and the banner; ad events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsActionTest {
    private Activity activity;

    @Before
    public void setUp() {
        FlurryConfig.reset();
        FirebaseAnalytics.loggedEvents.clear();
        IronSource.shownInterstitials = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        FlurryConfig.reset();
    }

    /**
     * Encodes the JSON as Base64 without line breaks and stores it under ads_app, the form these
     * tests put the ad config in.
     */
    private static void putAdsApp(String json) {
        FlurryConfig.put("ads_app", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Starts the bootstrap and checks that a DialogLoad is already showing, then advances the main
     * looper ten seconds so the delayed loading and any ad display run before the caller checks
     * that the dialog closed.
     */
    private Dialog initAndRun() {
        AdsAction.init(activity, "key");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogLoad && dialog.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        return dialog;
    }

    @Test
    public void admobConfigShowsInterstitialThenClosesDialog() {
        putAdsApp("{\"id_full\":\"unit\",\"banner\":\"b\",\"type_ads\":\"admob\"}");
        Dialog dialog = initAndRun();

        // The admob config's id_full and banner values end up stored and can be read back through
        // Utils.
        assertEquals("unit", Utils.getIDFullAds(activity));
        assertEquals("b", Utils.getIDBannerAds(activity));
        assertTrue(FirebaseAnalytics.loggedEvents.toString().contains("show_am_in_app"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ironConfigShowsIronInterstitial() {
        putAdsApp("{\"id_full\":\"appkey\",\"type_ads\":\"iron\"}");
        Dialog dialog = initAndRun();

        assertEquals(1, IronSource.shownInterstitials);
        // The iron path shows one IronSource interstitial and logs no analytics event.
        assertTrue(FirebaseAnalytics.loggedEvents.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherTypeOrNoConfigOnlyClosesDialog() {
        putAdsApp("{\"id_full\":\"unit\",\"type_ads\":\"none\"}");
        assertFalse(initAndRun().isShowing());
        // Nothing fetched: the stored type ("none") is used, no ad either.
        FlurryConfig.reset();
        assertFalse(initAndRun().isShowing());

        assertTrue(FirebaseAnalytics.loggedEvents.isEmpty());
        assertEquals(0, IronSource.shownInterstitials);
    }

    @Test
    public void interstitialLoadedWhilePausedIsNotShownButReportsDismiss() {
        StringBuilder calls = new StringBuilder();
        // Pausing first makes the interstitial load while the activity is in the background; the
        // listener is set after the load starts, yet after idling it still gets loaded and then
        // dismiss, and no show event is logged.
        AdsFull.onPause(activity);
        AdsFull.loadAndShowAdmob(activity, "unit");
        AdsFull.setAdsListenerAdmob(new AdsListener() {
            public void loaded() { calls.append("loaded "); }
            public void error(String error) { calls.append("error "); }
            public void dismiss() { calls.append("dismiss "); }
        });
        shadowOf(getMainLooper()).idle();

        assertEquals("loaded dismiss ", calls.toString());
        assertFalse(FirebaseAnalytics.loggedEvents.toString().contains("show_am_in_app"));
    }

    @Test
    public void adEventReachesAnalytics() {
        FireBaseTracking.logEvent(activity, FireBaseTracking.click + "_fb");

        // The logged name is click plus _fb, stored under EVENT_ADS with the Analytics_ads key, as
        // the bundle's string form shows.
        assertEquals("[EVENT_ADS:Bundle[{Analytics_ads=click_fb}]]", FirebaseAnalytics.loggedEvents.toString());
    }

    @Test
    public void bannerLoadsIntoBannerView() {
        View root = View.inflate(activity, com.fenvidor.office.document.docxreader.R.layout.ads_banner_container, null);
        Banner.loadBanner(root);
        shadowOf(getMainLooper()).idle();

        // After loading and idling, the inflated container holds exactly one child, the loaded
        // banner.
        assertEquals(1, ((ViewGroup) root).getChildCount());
    }
}
