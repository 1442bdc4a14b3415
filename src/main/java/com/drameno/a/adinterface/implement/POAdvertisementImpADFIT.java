/*
 * Adapts the ADFIT vendor to the shared ad interface. Only the banner format gets an ad unit ID in
 * the map. Native, interstitial and rewarded requests answer at once through their registered
 * listener with NOT_IMPLEMENT_ERROR, and nothing is reported when no listener is set. Banner
 * failures and clicks arrive through BannerAdListener, which relies on convertAdResultCode to map
 * ADFIT numeric codes to the shared error type.
 */
package com.drameno.a.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;

import rx.Observable;

public class POAdvertisementImpADFIT extends POAdvertisementInterface {



    public POAdvertisementImpADFIT(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void registerADUnitId() {
        // Runs during the base constructor, so only the inherited map and context may be touched
        // here.
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, "YOUR_ADFIT_BANNER_UNIT_ID");
    }


    @Override
    public void requestBannerAD(@NonNull POAdvertisementInfo info) {
    }

    @Override
    public void requestNativeAD(@NonNull POAdvertisementInfo info) {
        // The failure is delivered synchronously inside the request call, so a caller receives
        // onFailLoadNativeAd before requestNativeAD returns.
        if (mADViewResultListener != null) {
            mADViewResultListener.onFailLoadNativeAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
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

    @Override
    public void requestInterstitialAd(@NonNull POAdvertisementInfo info) {
        if (mInterstitialAdResultListener != null) {
            mInterstitialAdResultListener.onFailLoadInterstitialAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    /**
     * Returns false, so a caller that checks readiness before showing never reaches
     * showInterstitialAd.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        return false;
    }

    @Override
    public void showInterstitialAd() {

    }

    @Override
    public void requestRewardedAd(@NonNull POAdvertisementInfo info) {
        if (mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }


    /**
     * interface compulsary define
     */
    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        // Callers can use this value to tell which vendor an adapter, or the adSdk passed to a
        // failure callback, belongs to.
        return POAdvertisementDefine.AdVendor.ADFIT;
    }

    @Override
    public void registerAdViewLoadResultListener(POAdvertisementInterface.NativeAdViewLoadResultListener mADViewResultListener) {
        super.registerAdViewLoadResultListener(mADViewResultListener);
    }

    @Override
    public void registerInterstitialAdResultListener(POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener) {
        super.registerInterstitialAdResultListener(mInterstitialAdResultListener);
    }

    @Override
    public void registerRewardedAdResultListener(POAdvertisementInterface.RewardedAdResultListener mRewardedAdResultListener) {
        super.registerRewardedAdResultListener(mRewardedAdResultListener);
    }

    @Override
    public void registerBannerAdResultListener(POAdvertisementInterface.BannerAdViewLoadResultListener listener) {
        super.registerBannerAdResultListener(listener);
    }

    @Override
    protected Observable<Long> getTimerObserable() {
        return super.getTimerObserable();
    }

    /**
     * error result wrapper
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int resultCode) {
        // Several vendor codes share one result: 101 and 201 both give INVALID_REQUEST, and 302
        // and 501 both give NO_FILLED_AD. For example, 202 gives NETWORK_ERROR, while any unlisted
        // code, such as 0 or a negative value, falls to UNKNOWN_ERROR, so the result is never
        // null.
        POAdvertisementDefine.AdErrorResult result;
        switch (resultCode) {
            case 101:
                result = POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
                break;
            case 201:
                result = POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
                break;
            case 202:
                result = POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
                break;
            case 301:
                result = POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
                break;
            case 302:
                result = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
                break;
            case 501:
                result = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
                break;
            case 601:
                result = POAdvertisementDefine.AdErrorResult.SDK_ERROR;
                break;
            default:
                result = POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
                break;
        }
        return result;
    }

}
