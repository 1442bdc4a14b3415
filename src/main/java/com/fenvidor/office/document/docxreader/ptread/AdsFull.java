/*
 * Loads interstitial ads from AdMob, Facebook Audience Network or IronSource and shows each one as
 * soon as it loads, logging each step to Flurry and to Firebase through FireBaseTracking. Showing
 * depends on the SHOW flag in Utils, which onPause clears and onResume sets. So a load that
 * completes after the activity has paused is not shown, and the caller's listener gets dismiss
 * instead. Each network has its own static listener, set through its setter, and callbacks read
 * that field when they fire.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class AdsFull {
    /**
     * One listener per network. Null is allowed, and every callback checks for it before calling.
     */
    private static AdsListener adsListener, adsListenerIron, adsListenerFB;
    /**
     * Static and replaced by each loadAndShowAdmob call; the callbacks read this field rather than
     * a captured copy.
     */
    private static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private static com.facebook.ads.InterstitialAd interstitialAdFb;

    /**
     * Creates a new AdMob interstitial for the given unit id, requests it, and shows it from
     * onAdLoaded if the SHOW flag is set at that moment.
     */
    public static void loadAndShowAdmob(Context context, String idAds) {
        FlurryAgent.logEvent("load_ads_admob");
        // Firebase values are a FireBaseTracking prefix plus a network suffix, e.g. request_ads +
        // _am_in_app gives request_ads_am_in_app.
        FireBaseTracking.logEvent(context, FireBaseTracking.request_ads + "_am_in_app");
        mInterstitialAd = null;
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(idAds);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Unlike the Facebook and IronSource paths, loaded() fires here before the
                // show-or-dismiss step.
                if (adsListener != null) adsListener.loaded();
                // If the activity paused while loading, the ad is not shown and the listener
                // hears dismiss, so that a waiting dialog still closes.
                if (Utils.getShowAdsInActivity(context)) {
                    // If the ad reports not loaded here, nothing is shown and this callback sends
                    // no dismiss.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                } else if (adsListener != null) adsListener.dismiss();
                FlurryAgent.logEvent("onAdLoaded_admob");
                FireBaseTracking.logEvent(context, FireBaseTracking.loaded + "_am_in_app");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric AdMob code is passed on as text, e.g. 3 becomes "3".
                if (adsListener != null) adsListener.error(errorCode + "");
                FlurryAgent.logEvent("onAdFailedToLoad_am_in_app");
                FireBaseTracking.logEvent(context, FireBaseTracking.error + "_am_in_app");
            }

            @Override
            public void onAdOpened() {
                FlurryAgent.logEvent("onAdOpened_am_in_app");
                FireBaseTracking.logEvent(context, FireBaseTracking.show + "_am_in_app");
            }

            @Override
            public void onAdClicked() {
                FlurryAgent.logEvent("onAdClicked_am_in_app");
                FireBaseTracking.logEvent(context, FireBaseTracking.click + "_am_in_app");

            }

            @Override
            public void onAdLeftApplication() {
                FlurryAgent.logEvent("onAdLeftApplication_am_in_app");

            }

            @Override
            public void onAdClosed() {
                // Closing a shown ad is the usual dismiss path; the paused case in onAdLoaded is
                // the other.
                if (adsListener != null) adsListener.dismiss();
                FlurryAgent.logEvent("onAdClosed_am_in_app");
                FireBaseTracking.logEvent(context, FireBaseTracking.dismiss + "_am_in_app");
            }
        });
    }

    /**
     * Clears and then replaces the AdMob listener; passing null stops callbacks reaching any
     * caller.
     */
    public static void setAdsListenerAdmob(AdsListener adsListener) {
        AdsFull.adsListener = null;
        AdsFull.adsListener = adsListener;
    }


    /**
     * Clears the SHOW flag before notifying IronSource, so a load finishing after this is not
     * shown. A context that is not an Activity makes the cast throw; the exception is printed and
     * the flag change still stands.
     */
    public static void onPause(Context context) {
        Utils.setShowAdsInActivity(context, false);
        try {
            IronSource.onPause((Activity) context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the SHOW flag so later loads are shown; as in onPause, a non-Activity context only
     * skips the IronSource call.
     */
    public static void onResume(Context context) {
        Utils.setShowAdsInActivity(context, true);

        try {
            IronSource.onResume((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same load-then-show flow for Facebook's interstitial, except that the listener is attached
     * before loadAd, which runs at the end of the method.
     */
    public static void loadAndShowFB(Context context, String id) {
        interstitialAdFb = null;
        interstitialAdFb = new com.facebook.ads.InterstitialAd(context, id);
        FlurryAgent.logEvent("load_ads_fb");
        FireBaseTracking.logEvent(context, FireBaseTracking.request_ads + "_fb");
        interstitialAdFb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                FlurryAgent.logEvent("onInterstitialDisplayed_fb");
                FireBaseTracking.logEvent(context, FireBaseTracking.show + "_fb");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                FlurryAgent.logEvent("onInterstitialDismissed_fb");
                if (adsListenerFB != null) adsListenerFB.dismiss();
                FireBaseTracking.logEvent(context, FireBaseTracking.dismiss + "_fb");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                FlurryAgent.logEvent("onError_fb");
                // Facebook passes its error message text, not a numeric code.
                if (adsListenerFB != null) adsListenerFB.error(adError.getErrorMessage());
                FireBaseTracking.logEvent(context, FireBaseTracking.error + "_fb");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                FlurryAgent.logEvent("onAdLoaded_fb");
                // As with AdMob, a load that finishes while paused is not shown; the listener
                // hears dismiss and still gets loaded().
                if (Utils.getShowAdsInActivity(context)) {
                    if (interstitialAdFb.isAdLoaded()) {
                        interstitialAdFb.show();
                    }
                } else if (adsListenerFB != null) adsListenerFB.dismiss();
                if (adsListenerFB != null) adsListenerFB.loaded();
                FireBaseTracking.logEvent(context, FireBaseTracking.loaded + "_fb");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                FlurryAgent.logEvent("onAdClicked_fb");
                FireBaseTracking.logEvent(context, FireBaseTracking.click + "_fb");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                FlurryAgent.logEvent("onLoggingImpression_fb");
            }
        });

        interstitialAdFb.loadAd();
    }

    public static void setAdsListenerFB(AdsListener adsListener) {
        adsListenerFB = adsListener;
    }

    /**
     * Calls onResume first, which sets the SHOW flag and resumes IronSource, so a ready ad is
     * shown unless a pause arrives in between. The interstitial listener is registered on
     * IronSource itself and replaced by each call.
     */
    public static void loadAndShowIron(final Context context) {
        onResume(context);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                Log.d("TAGGGGGG", "onInterstitialAdReady: " + Utils.getShowAdsInActivity(context));
                // A ready ad is shown only while SHOW is set; otherwise the listener hears
                // dismiss, then loaded, the same order as Facebook.
                if (Utils.getShowAdsInActivity(context)) {
                    IronSource.showInterstitial();
                } else if (adsListenerIron != null) adsListenerIron.dismiss();
                if (adsListenerIron != null) adsListenerIron.loaded();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                if (adsListenerIron != null) adsListenerIron.error(error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                if (adsListenerIron != null) adsListenerIron.dismiss();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // A failure to show goes through error, the same method as a failure to load, so
                // the listener cannot tell the two apart.
                if (adsListenerIron != null) adsListenerIron.error(error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();
    }

    public static void setAdsListenerIron(AdsListener adsListener) {
        AdsFull.adsListenerIron = adsListener;
    }
}
