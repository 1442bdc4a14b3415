/*
 * Defines the shared base for ad vendor adapters. Callers register one listener per ad format,
 * then call a request method, and the vendor subclass reports success or failure back through that
 * listener. The constructor stores the context and at once asks the subclass to fill the ad unit
 * map, so unit IDs are in place before any request. Each listener is a single slot: registering
 * again replaces the earlier one, and a request made with no listener registered has nowhere to
 * report. Subclasses translate their own numeric error codes into the one shared error type.
 */
package com.drameno.a.adinterface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class POAdvertisementInterface implements InterstitialAdInterface {
    /**
     * interface for various AD loading in
     */
    public interface NativeAdViewLoadResultListener {
        // add view in view hierarchy
        void onSuccessLoadAd(@NonNull POAdvertisementInterface adSdk, View adView);

        void onFailLoadNativeAd(@NonNull POAdvertisementInterface adSdk, @NonNull POAdvertisementDefine.AdErrorResult errorResult);

        void onAdClicked();

        void onAdClosed();
    }
    public interface BannerAdViewLoadResultListener {
        // add view in view hierarchy
        void onSuccessLoadAd(@NonNull POAdvertisementInterface adSdk, View adView);

        void onFailLoadAd(@NonNull POAdvertisementInterface adSdk, @NonNull POAdvertisementDefine.AdErrorResult errorResult);

        void onAdClicked(@NonNull POAdvertisementInterface adSdk);

    }
    /**
     * Callbacks for rewarded ads; onLoadRewardedAd passes a RewardedAdInterface so the caller can
     * check readiness and then show the ad.
     */
    public interface RewardedAdResultListener {
        void onLoadRewardedAd(@NonNull RewardedAdInterface cp);
        void onRewardedAdStarted();
        void onFailLoadRewardedAd(@NonNull POAdvertisementInterface adSdk, @NonNull POAdvertisementDefine.AdErrorResult errorResult);
        void onRewarded();
        void onRewardedAdClosed();
    }
    /**
     * Callbacks for interstitial ads; onLoadInterstitialAd passes the ad object so the caller can
     * call isInterstitialAdLoaded and showInterstitialAd on it.
     */
    public interface InterstitialAdResultListener {
        void onLoadInterstitialAd(@NonNull InterstitialAdInterface cp);
        void onFailLoadInterstitialAd(@NonNull POAdvertisementInterface adSdk, @NonNull POAdvertisementDefine.AdErrorResult errorResult);
        void onInterstitialAdClick();
        void onShowInterstitialAd();
        void onInterstitialAdClosed();
    }

    @NonNull
    protected Context mContext;

    /**
     * Created by the field initializer, which runs before the constructor body, so the map already
     * exists when registerADUnitId fills it.
     */
    @NonNull
    protected HashMap<POAdvertisementDefine.AdType, String> mAdUnitIDMap = new HashMap<>();
    @Nullable
    public POAdvertisementInterface.NativeAdViewLoadResultListener mADViewResultListener;
    @Nullable
    protected POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener;
    @Nullable
    protected POAdvertisementInterface.RewardedAdResultListener mRewardedAdResultListener;
    @Nullable
    public POAdvertisementInterface.BannerAdViewLoadResultListener mBannerAdViewLoadResultListener;

    /**
     * registerADUnitId runs here, before any subclass field initializer or constructor body, so an
     * override may rely only on base fields such as mAdUnitIDMap and mContext.
     */
    public POAdvertisementInterface(@NonNull Context context) {
        mContext = context;
        registerADUnitId();
    }

    public abstract void requestBannerAD(@NonNull POAdvertisementInfo info);
    public abstract void requestNativeAD(@NonNull POAdvertisementInfo info);
    @Override
    public abstract void requestInterstitialAd(@NonNull POAdvertisementInfo info);
    public abstract void requestRewardedAd(@NonNull POAdvertisementInfo info);
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onDestroy();



    /**
     * register listener function
     */
    public void registerAdViewLoadResultListener(final POAdvertisementInterface.NativeAdViewLoadResultListener mADViewResultListener) {
        // Passing null clears the slot, and subclasses check for null before calling back.
        this.mADViewResultListener = mADViewResultListener;
    }
    public void registerInterstitialAdResultListener(final POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener) {
        this.mInterstitialAdResultListener = mInterstitialAdResultListener;
    }
    public void registerRewardedAdResultListener(final POAdvertisementInterface.RewardedAdResultListener mRewardedAdResultListener) {
        this.mRewardedAdResultListener = mRewardedAdResultListener;
    }
    public void registerBannerAdResultListener(final POAdvertisementInterface.BannerAdViewLoadResultListener mBannerAdViewLoadResultListener) {
        this.mBannerAdViewLoadResultListener = mBannerAdViewLoadResultListener;
    }

    /**
     * abstract define pattern
     */
    @Override
    public abstract POAdvertisementDefine.AdVendor getAdVendor();
    /**
     * put AD ID in mAdUnitIDMap
     */
    protected abstract void registerADUnitId();


    /**
     * to wrap different vendor error result into uniform type
     */
    protected abstract POAdvertisementDefine.AdErrorResult convertAdResultCode(int resultCode);

    /**
     * Emits a single value, 0, after one millisecond and then completes; subclasses can use it to
     * defer work briefly.
     */
    protected Observable<Long> getTimerObserable() {
        return Observable.timer(1, TimeUnit.MILLISECONDS);
    }

}
