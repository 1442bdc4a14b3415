/*
 * Adapts the ADX vendor to the shared ad interface. It puts one ADX unit id for each native type,
 * interstitial and banner into the base class's map. Banner, interstitial and native requests do
 * nothing, and rewarded requests fail at once through the rewarded listener. Listener registration
 * goes to the base class. The inner listener classes report events back through those inherited
 * listener fields, naming this instance as the source.
 */
package com.drameno.a.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;

public class POAdvertisementImpADX extends POAdvertisementInterface {

	static final String TAG = "POAdvertisementImpADX";

    private RelativeLayout mContentLayout;

    private Context mContext;
    private POAdvertisementInfo mAdvertisementInfo;

    public POAdvertisementImpADX(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void registerADUnitId() {
        // Keys are AdType values, so a second put for the same type would replace the earlier unit
        // id.
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE,      "YOUR_ADX_NATIVE_DRIVE_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME,        "YOUR_ADX_NATIVE_EDITOR_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG,          "YOUR_ADX_NATIVE_CLOSE_DIALOG_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL,                 "YOUR_ADX_INTERSTITIAL_UNIT_ID");
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER,                       "YOUR_ADX_BANNER_UNIT_ID");
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        // The check lets a rewarded request arrive before any rewarded listener is registered; in
        // that case the failure is dropped without a callback.
        if (mRewardedAdResultListener != null) {
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
        }
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.ADX;
    }

    @Override
    public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener) {
        // These three overrides only delegate, so the base class keeps the same listener handling
        // as other vendors.
        super.registerAdViewLoadResultListener(listener);
    }

    @Override
    public void registerInterstitialAdResultListener(InterstitialAdResultListener listener) {
        super.registerInterstitialAdResultListener(listener);
    }

    @Override
    public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener) {
        super.registerBannerAdResultListener(listener);
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public boolean isInterstitialAdLoaded() {

        // Always reports not loaded, whatever requests came before.
        return false;
    }

    private ViewGroup bindNativeAdView(POAdvertisementInfo adInfo) {
        ViewGroup viewGroup = null;
        // Close dialog gets its own layout, while drive and editor share one. Any other type, such
        // as BANNER, matches no case and leaves viewGroup null.
        switch (adInfo.getAdType()) {
            case NATIVE_CLOSE_DIALOG:
                viewGroup = bindContentAdViewForExitDlg(adInfo);
                break;

            case NATIVE_MY_POLARIS_DRIVE:
            case NATIVE_EDITOR_ALLTIME:
                viewGroup = bindServiceContentAdView(adInfo);
                break;
        }

        return viewGroup;
    }

    // Exit dialog 용
    private ViewGroup bindContentAdViewForExitDlg(POAdvertisementInfo adInfo) {
        return null;
    }

    private ViewGroup bindServiceContentAdView(POAdvertisementInfo adInfo) {
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int adVendorResultCode) {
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

    /**
     * Non-static, so it can pass the enclosing POAdvertisementImpADX.this as the ad source. Any
     * failure code string is ignored and mapped to UNKNOWN_ERROR.
     */
    class NativeAdLoadListener {

        // Reports a failed native ad load to the registered listener
        public void onFailure(String code) {
            if (mADViewResultListener != null) {
                mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpADX.this, POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR);
            }
        }

        /**
         * Click and impression callbacks take the native ad view but currently have empty bodies.
         */
        class NativeAdEventListener {

            public void onClick(View nativeAdView) {
            }

            public void onImpression(View nativeAdView) {
            }
        }
    }

    class InterstitialAdEventListener {
    }

    class BannerAdEventListener {
    }

}
