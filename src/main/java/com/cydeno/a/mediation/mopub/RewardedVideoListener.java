/*
 * Relays load, start, click and close events to the adapter's stored mediation listener, passing
 * the adapter itself as the source; each method ignores its string argument.
 */
package com.cydeno.a.mediation.mopub;

import android.support.annotation.NonNull;

/**
 * Forwards rewarded video events to the adapter's AdMob listener.
 */
class RewardedVideoListener  {
    final MoPubRewardedVideoAdapter adapter;

    RewardedVideoListener(MoPubRewardedVideoAdapter adapter){

        this.adapter = adapter;
    }



    public void onRewardedVideoLoadSuccess(@NonNull String s) {
        // The adapter's initialize must have run first, since that is where mAdmobListener is set.
        adapter.mAdmobListener.onAdLoaded(adapter);
    }

    public void onRewardedVideoStarted(@NonNull String s) {
        adapter.mAdmobListener.onVideoStarted(adapter);
    }

    public void onRewardedVideoClicked(@NonNull String s) {
        adapter.mAdmobListener.onAdClicked(adapter);
    }

    public void onRewardedVideoClosed(@NonNull String s) {
        adapter.mAdmobListener.onAdClosed(adapter);
    }
}
