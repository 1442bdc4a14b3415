// Stand-in for the Google Mobile Ads SDK (AdMob): an interstitial that loads at once (or reports
// no fill when AdRequest.testNoFill is set) and, when shown, opens and closes again.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Needs no unit ID; the SDK throws when none is set.
     */
    public void loadAd(AdRequest request) {
        mHandler.post(() -> {
            mLoaded = !AdRequest.testNoFill;
            if (mListener == null) return;
            if (mLoaded) mListener.onAdLoaded();
            else mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        mHandler.post(() -> {
            if (mListener != null) mListener.onAdOpened();
            if (mListener != null) mListener.onAdClosed();
        });
    }
}
