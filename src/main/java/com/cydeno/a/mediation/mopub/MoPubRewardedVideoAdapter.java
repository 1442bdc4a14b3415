package com.cydeno.a.mediation.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cydeno.b.b.ads.mediation.MediationAdRequest;
import com.cydeno.b.b.ads.mediation.OnContextChangedListener;
import com.cydeno.b.b.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.cydeno.b.b.ads.reward.mediation.MediationRewardedVideoAdListener;

/**
 * MoPub rewarded video adapter for the mediation SDK. Apart from initialize, all lifecycle and ad
 * calls are no-ops.
 */
@SuppressWarnings("unused")
public class MoPubRewardedVideoAdapter implements OnContextChangedListener, MediationRewardedVideoAdAdapter {


    private static final String TAG = "MoPubRewardedVideo";

    /**
     * Key to access the ad unit ID from the server parameters Bundle.
     */
    private static final String ADUNIT_ID = "adunit_id";

    /** A reference to the activity used to request ads. */
    private Activity mActivity;
    /**
     * Only this class can assign this flag and nothing here does, so isInitialized() always
     * reports false.
     */
    private boolean isInitialized = false;
    private String mAdUnitId;
    /**
     * Package-private so RewardedVideoListener can reach it. That class dereferences it without a
     * null check, so it must be set before any event is forwarded.
     */
    MediationRewardedVideoAdListener mAdmobListener;

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Keeps the listener as mAdmobListener, where RewardedVideoListener forwards events; the
     * other arguments are ignored.
     */
    @Override
    public void initialize(Context context, MediationAdRequest mediationAdRequest, String networkId, MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle networkExtras) {
        mAdmobListener = listener;
    }

    @Override
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle networkExtras) {
    }

    @Override
    public void showVideo() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onContextChanged(Context context) {
    }

}
