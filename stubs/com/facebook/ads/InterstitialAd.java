// Stand-in for the Facebook Audience Network SDK: an interstitial that loads at once (or reports
// no fill when a test sets testNoFill) and, when shown, is displayed and dismissed again.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Test-only setting: when true, every load reports AdError.NO_FILL. */
    public static boolean testNoFill = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            mLoaded = !testNoFill;
            if (mListener == null) return;
            if (mLoaded) mListener.onAdLoaded(this);
            else mListener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        mLoaded = false;
        // Calls no onLoggingImpression, which the SDK sends when the ad is shown.
        mHandler.post(() -> {
            if (mListener != null) mListener.onInterstitialDisplayed(this);
            if (mListener != null) mListener.onInterstitialDismissed(this);
        });
        return true;
    }
}
