// Stand-in for the IronSource mediation SDK: no network behind it. An interstitial loads at once
// (or fails with no fill when a test sets testNoFill) and, when shown, opens and closes again; a
// banner shows the word "Ad". Callbacks come later on the main thread, as the SDK's do.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    /** Test-only setting: when true, every load reports a no-fill error. */
    public static boolean testNoFill = false;
    /** How many interstitials were shown (read by tests). */
    public static int shownInterstitials = 0;
    static final int ERROR_CODE_NO_FILL = 509;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static InterstitialListener sInterstitialListener;
    private static boolean sInterstitialReady;

    public enum AD_UNIT { INTERSTITIAL, BANNER }

    /**
     * Ignored: loads here work without init, which the SDK needs first.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void loadInterstitial() {
        sHandler.post(() -> {
            sInterstitialReady = !testNoFill;
            if (sInterstitialListener == null) return;
            if (sInterstitialReady) sInterstitialListener.onInterstitialAdReady();
            else sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_CODE_NO_FILL, "No fill"));
        });
    }

    public static void showInterstitial() {
        boolean ready = sInterstitialReady;
        sInterstitialReady = false;
        sHandler.post(() -> {
            InterstitialListener l = sInterstitialListener;
            if (l == null) return;
            if (!ready) {
                l.onInterstitialAdShowFailed(new IronSourceError(ERROR_CODE_NO_FILL, "No ad to show"));
                return;
            }
            shownInterstitials++;
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            l.onInterstitialAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        sHandler.post(() -> {
            if (testNoFill) {
                if (banner.mListener != null) banner.mListener.onBannerAdLoadFailed(new IronSourceError(ERROR_CODE_NO_FILL, "No fill"));
                return;
            }
            // Each load adds another view and keeps the earlier ones; a real reload replaces the
            // ad.
            TextView text = new TextView(banner.getContext());
            text.setText("Ad");
            banner.addView(text);
            if (banner.mListener != null) banner.mListener.onBannerAdLoaded();
        });
    }
}
