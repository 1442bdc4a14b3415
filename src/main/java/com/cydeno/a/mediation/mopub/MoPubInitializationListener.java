package com.cydeno.a.mediation.mopub;

import android.content.Context;

import com.cydeno.b.b.ads.reward.mediation.MediationRewardedVideoAdListener;

/**
 * Holds the adapter, context and listener passed along for MoPub SDK initialization.
 */
class MoPubInitializationListener {
    final MoPubRewardedVideoAdapter adapter;
    final Context context;
    final MediationRewardedVideoAdListener listener;

    /**
     * No argument is checked; nulls are stored as given, and the final fields cannot be replaced
     * afterwards.
     */
    MoPubInitializationListener(
            MoPubRewardedVideoAdapter adapter,
            Context context,
            MediationRewardedVideoAdListener listener) {
        this.adapter = adapter;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Called when initialization has finished; does nothing.
     */
    public void onInitializationFinished() {
    }
}
