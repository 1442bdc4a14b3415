/*
 * Drives the ad loaders under Robolectric. Each test writes one ad group into remote config with
 * group(), builds a loader for a screen location, requests an ad, and idles the main looper so
 * vendor callbacks arrive. The listeners append "ok VENDOR" or "fail VENDOR ERROR" to results and
 * keep each delivered view, so a single string comparison checks both which vendors were asked and
 * in what order. Refresh timers run on an RxJava TestScheduler that moves only when a test
 * advances it. That makes the 30-second autoRefresh in every group deterministic.
 */
package com.drameno.a.loader;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.ad.POAdvertisementGroupUtil;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.fenvidor.office.document.docxreader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.officecore.data.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.external.EditorAdvertisementListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ad groups from remote config, mediation over the vendors, the loaders and refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderTest {
    /**
     * One scheduler is shared by every refresh in a test. setUp installs it as the computation
     * scheduler, so nothing scheduled there runs until advanceTimeBy.
     */
    private final TestScheduler timer = new TestScheduler();
    /**
     * Callbacks are logged in arrival order and compared through toString, e.g. "[ok ADMOB, ok
     * ADMOB]".
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Views delivered on success, in the same order as the "ok" entries in results.
     */
    private final List<View> views = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No-fill mode is a static flag. Clearing it here and in tearDown keeps one test's no-fill
        // from failing the next test's first request.
        AdRequest.testNoFill = false;
        // Every request for the computation scheduler now gets timer, so auto refresh waits for
        // advanceTimeBy instead of real time. RxJavaHooks.reset in tearDown undoes this.
        RxJavaHooks.setOnComputationScheduler(s -> timer);
    }

    @After
    public void tearDown() {
        // Statics outlive the test: leave no ad group, timer hook or editor listener behind.
        PoEditorAd.cancelRefresh();
        EditorAdvertisementListener.getInstance().setUIListener(null);
        // Fetching an empty mediation string replaces this test's group, so no location keeps
        // vendors from it.
        FirebaseRemoteConfig.put("adMediation", "");
        FirebaseRemoteConfigModule.getInstance().fetchConfig(app);
        // This is the same clearing step group() runs after its fetch, so the next test starts
        // with mAdData null.
        POAdvertisementGroupUtil.mAdData = null;
        AdRequest.testNoFill = false;
        RxJavaHooks.reset();
    }

    /** Puts one ad group into the remote config and fetches it, as the app start does. */
    private void group(String location, String scenario, String vendors) {
        // The JSON holds one group, and autoRefresh 30 is the interval the tests advance the timer
        // by. The vendors text is spliced in raw, so callers pass already quoted names such as
        // "\"ADMOB\"", listed in the order they are tried.
        FirebaseRemoteConfig.put("adMediation", "[{\"location\":\"" + location + "\",\"scenario\":\"" + scenario
                + "\",\"autoRefresh\":30,\"position\":2,\"vendors\":[" + vendors + "]}]");
        // The fetch comes after the put so the group is in the active config before any loader is
        // built.
        FirebaseRemoteConfigModule.getInstance().fetchConfig(app);
        POAdvertisementGroupUtil.mAdData = null;
    }

    /**
     * One listener is reused by the file-browser and close-dialog loaders. Click and close
     * callbacks record nothing, since no test drives them.
     */
    private final POAdvertisementInterface.NativeAdViewLoadResultListener nativeListener = new POAdvertisementInterface.NativeAdViewLoadResultListener() {
        public void onSuccessLoadAd(POAdvertisementInterface adSdk, View adView) { results.add("ok " + adSdk.getAdVendor()); views.add(adView); }
        public void onFailLoadNativeAd(POAdvertisementInterface adSdk, POAdvertisementDefine.AdErrorResult error) { results.add("fail " + adSdk.getAdVendor() + " " + error); }
        public void onAdClicked() { }
        public void onAdClosed() { }
    };

    /**
     * Every file-browser loader here shows at MY_POLARIS_DRIVE, so only groups put for that
     * location reach it.
     */
    private PoFileBrowserNativeADViewLoader fileBrowserLoader() {
        PoFileBrowserNativeADViewLoader loader = new PoFileBrowserNativeADViewLoader(app, PoAdShowLocation.MY_POLARIS_DRIVE);
        loader.setAdViewLoadListener(nativeListener);
        return loader;
    }

    /**
     * Runs the main-looper tasks queued so far; loads and refreshes report only after this.
     */
    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fileBrowserAdReachesListenerAndRefreshes() {
        group("MY_POLARIS_DRIVE", "My_Polaris_Drive_List_4", "\"ADMOB\"");
        PoFileBrowserNativeADViewLoader loader = fileBrowserLoader();
        loader.requestAd();
        idle();

        assertEquals("[ok ADMOB]", results.toString());
        View ad = views.get(0);
        assertNotNull(ad.findViewById(R.id.tvBtitle));
        // The media view container holds exactly one child once the ad is bound.
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.ad_mediaview_container)).getChildCount());

        // 30 seconds is the group's autoRefresh, so one advance triggers exactly one more load
        // from the same vendor.
        timer.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals("[ok ADMOB, ok ADMOB]", results.toString());

        // After cancelRefresh, another full interval passes with no load, so results stays at the
        // two entries from before.
        loader.cancelRefresh();
        timer.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals(2, results.size());
    }

    @Test
    public void failedVendorIsFollowedByTheNext() {
        group("MY_POLARIS_DRIVE", "My_Polaris_Drive_List_4", "\"ADFIT\",\"ADMOB\"");
        // The first listed vendor fails with NOT_IMPLEMENT_ERROR. The loader reports that failure,
        // then tries ADMOB, and both reach the same listener in that order.
        fileBrowserLoader().requestAd();
        idle();

        assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR, ok ADMOB]", results.toString());
    }

    @Test
    public void noFillVendorIsSkippedAndOrderDoesNotWrapAround() {
        group("MY_POLARIS_DRIVE", "My_Polaris_Drive_List_4", "\"ADMOB\",\"ADFIT\"");
        AdRequest.testNoFill = true;
        PoFileBrowserNativeADViewLoader loader = fileBrowserLoader();
        loader.requestAd();
        idle();
        // With no fill, ADMOB fails first and the second vendor fails as well. Nothing follows the
        // last vendor, so within one request the list is not tried again from the top.
        assertEquals("[fail ADMOB NO_FILLED_AD, fail ADFIT NOT_IMPLEMENT_ERROR]", results.toString());

        // The no-fill refresh comes at half the interval; AdMob is still locked, so only ADFIT is asked.
        results.clear();
        // No fill is switched off before the refresh, so an ADMOB request now would succeed and
        // appear as "ok ADMOB". Its absence is what shows ADMOB was skipped.
        AdRequest.testNoFill = false;
        // 15 seconds is half of the 30-second autoRefresh.
        timer.advanceTimeBy(15, TimeUnit.SECONDS);
        idle();
        assertEquals("[fail ADFIT NOT_IMPLEMENT_ERROR]", results.toString());
    }

    @Test
    public void noGroupRequestsNothing() {
        // The only group is for EDITOR while the loader is for MY_POLARIS_DRIVE, so no vendor is
        // asked and no callback fires, not even a failure.
        group("EDITOR", "Editor", "\"ADMOB\"");
        fileBrowserLoader().requestAd();
        idle();

        assertEquals(0, results.size());
    }

    @Test
    public void editorAdReachesEditorBannerListenerAndTicksAskForRefresh() {
        group("EDITOR", "Editor", "\"ADMOB\"");
        // The editor banner reports to this UI listener rather than a vendor listener, so its
        // entries carry no vendor name.
        EditorAdvertisementListener.getInstance().setUIListener(new EditorAdvertisementListener.OnEditorAdvResultListener() {
            public void onSuccessLoadAd(View view) { results.add("ok"); views.add(view); }
            public void onAccountUpgraded() { }
            public void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult errorResult) { results.add("fail " + errorResult); }
            public void onAdClicked() { }
            public void onAdRefresh() { results.add("refresh"); }
        });
        // Passing the listener singleton links editor banner callbacks to the UI listener set
        // above. tearDown cancels the refresh and unsets that listener.
        PoEditorAd.initBannerAdv(app, EditorAdvertisementListener.getInstance());
        PoEditorAd.requestAd();
        idle();
        assertNotNull(views.get(0).findViewById(R.id.title_text));

        // After one 30-second interval, the editor path reports onAdRefresh and no second "ok"
        // reaches the listener.
        timer.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals("[ok, refresh]", results.toString());
    }

    @Test
    public void closeDialogAndBannerLoadersDeliverViewOrFailure() {
        group("MY_POLARIS_DRIVE", "My_Polaris_Drive_List_4", "\"ADMOB\"");
        PoCloseNativeADViewLoader close = new PoCloseNativeADViewLoader(app, PoAdShowLocation.MY_POLARIS_DRIVE);
        close.setAdViewLoadListener(nativeListener);
        close.requestAd();
        idle();
        // views.get(0) is the close loader's view, since that is the first success in this test.
        assertNotNull(views.get(0).findViewById(R.id.adTitle));

        // FAN has no wrapper here, so the placeholder vendor answers and fails each banner.
        group("MY_POLARIS_DRIVE", "SettingBanner", "\"FAN\",\"ADMOB\"");
        PoBannerAdViewLoader banner = new PoBannerAdViewLoader(app, PoAdShowLocation.MY_POLARIS_DRIVE);
        banner.setBannerAdViewLoadListener(new POAdvertisementInterface.BannerAdViewLoadResultListener() {
            public void onSuccessLoadAd(POAdvertisementInterface adSdk, View adView) { results.add("banner ok"); }
            public void onFailLoadAd(POAdvertisementInterface adSdk, POAdvertisementDefine.AdErrorResult error) { results.add("banner " + error); }
            public void onAdClicked(POAdvertisementInterface adSdk) { }
        });
        // On the first request the first vendor fails and ADMOB loads, giving "banner
        // NOT_IMPLEMENT_ERROR, banner ok".
        banner.requestAd();
        idle();
        // On the second request, with no fill, the first vendor fails again and ADMOB reports
        // NO_FILLED_AD, so each request walks the vendor list from its start.
        AdRequest.testNoFill = true;
        banner.requestAd();
        idle();
        // The leading "ok ADMOB" comes from the close loader, which shares results with the banner
        // listener.
        assertEquals("[ok ADMOB, banner NOT_IMPLEMENT_ERROR, banner ok, banner NOT_IMPLEMENT_ERROR, banner NO_FILLED_AD]", results.toString());
    }
}
