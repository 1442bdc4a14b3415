package com.drameno.a.adinterface.base;

import android.support.annotation.NonNull;

import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;

/**
 * Common contract for interstitial ads; results arrive asynchronously through the listener
 * registered on the implementing SDK wrapper, not as return values.
 */
public interface InterstitialAdInterface {

    /**
     * requestInterstitialAd 後 接收回傳的方式在 registerInterstitialAdResultListener 去註冊
     */
    void requestInterstitialAd(@NonNull POAdvertisementInfo info);

    /**
     * @return Ad is loaded and ready to show
     */
    boolean isInterstitialAdLoaded();

    void showInterstitialAd();

    POAdvertisementDefine.AdVendor getAdVendor();
}
