// Stand-in for the Google Mobile Ads SDK (AdMob): a banner view that, once loaded, shows the word
// "Ad" (or reports no fill when AdRequest.testNoFill is set). Callbacks come later on the main
// thread, as the SDK's do. Like the SDK, it refuses to load without an ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener mListener;
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (mAdUnitId == null)
            throw new IllegalStateException("The ad unit id must be set before loadAd.");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdRequest.testNoFill) {
                if (mListener != null) mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad");
            addView(text);
            if (mListener != null) mListener.onAdLoaded();
        });
    }

    public void destroy() {
        mListener = null;
    }
}
