/*
 * Provides an ad implementation that loads nothing and reports vendor DUMMY. Only banner requests
 * produce a callback: each one fails at once with NOT_IMPLEMENT_ERROR through the banner listener
 * stored by the base class. Interstitials always report not loaded, and lifecycle calls do
 * nothing.
 */
package com.drameno.a.adinterface.implement;

import android.content.Context;

import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;

public class POAdvertisementImpDummy extends POAdvertisementInterface {
    public POAdvertisementImpDummy(Context context) {
        super(context);
    }

    @Override
    protected void registerADUnitId() {
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        // A banner request made before registerBannerAdResultListener gets no callback at all.
        if (mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.DUMMY;
    }

    /**
     * Listener registration is ignored, so native, interstitial and rewarded callers never get a
     * callback; only the banner listener is kept, for the failure of each banner request.
     */
    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener) {
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener) {
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener) {
        // The only registration that reaches the base class, which is why banner failures can be
        // delivered.
        super.registerBannerAdResultListener(listener);
    }

    @Override
    public void registerRewardedAdResultListener(RewardedAdResultListener listener) {
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // Always false, so there is never an interstitial for showInterstitialAd to display.
        return false;
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int admobResultCode) {
        // Returns null for every vendor code.
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
