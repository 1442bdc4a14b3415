/*
 * Wraps the Google Mobile Ads SDK behind the shared advertisement interface. registerADUnitId
 * fills the base class's unit-ID map. The banner, native and interstitial requests each build a
 * new SDK object, attach an AdListener that passes load, fail, click and close events to the base
 * class listener for that kind of ad, and then load. Banners and native ads share newAdView, which
 * keeps the two newest AdViews so that onDestroy can release them; a native result is wrapped in
 * the info's inflated layout. SDK error codes reach callers only after convertAdResultCode
 * translates them.
 */
package com.drameno.a.adinterface.implement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob wrapper. A native ad is the info's layout with the loaded AdMob view placed in its media
 * container; banners and interstitials are AdMob's own. Rewarded ads are not offered.
 */
public class POAdvertisementImpADMOB extends POAdvertisementInterface {

    /**
     * The newest AdView. newAdView sets it and onDestroy clears it; nothing else reads it here.
     */
    private AdView mAdView;
    /**
     * AdViews not yet destroyed, oldest first. newAdView keeps this list at two or fewer.
     */
    private final List<AdView> mAdViews = new ArrayList<>();
    /**
     * Holds only the interstitial from the latest request; each requestInterstitialAd replaces it.
     */
    private InterstitialAd mInterstitialAd;

    public POAdvertisementImpADMOB(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void registerADUnitId() {
        // newAdView and requestInterstitialAd look up unit IDs here by ad kind, so each of the
        // three native kinds loads from its own unit.
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, POAdvertisementDefine.ADMOB_MY_POLARIS_DRIVE_TOP);
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, POAdvertisementDefine.ADMOB_OPEN_DOCUMENT_ALLTIME);
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, POAdvertisementDefine.ADMOB_EXIT_DIALOG);
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, POAdvertisementDefine.ADMOB_INTERSTITIAL);
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO, POAdvertisementDefine.ADMOB_REWARDED);
        mAdUnitIDMap.put(POAdvertisementDefine.AdType.BANNER, POAdvertisementDefine.ADMOB_BANNER);
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo info) {
        // The unit ID always comes from the fixed BANNER kind; the info argument is not read.
        final AdView adView = newAdView(POAdvertisementDefine.AdType.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Each callback forwards only when a banner listener is set; without one the event
                // is dropped.
                if (mBannerAdViewLoadResultListener != null)
                    mBannerAdViewLoadResultListener.onSuccessLoadAd(POAdvertisementImpADMOB.this, adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mBannerAdViewLoadResultListener != null)
                    mBannerAdViewLoadResultListener.onFailLoadAd(POAdvertisementImpADMOB.this, convertAdResultCode(errorCode));
            }

            @Override
            public void onAdClicked() {
                if (mBannerAdViewLoadResultListener != null)
                    mBannerAdViewLoadResultListener.onAdClicked(POAdvertisementImpADMOB.this);
            }
        });
        // A default request with no extras. The result arrives later through the listener set
        // above, so the listener must be attached before this call.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void requestNativeAD(@NonNull final POAdvertisementInfo info) {
        // The info's ad kind chooses the unit ID, but the size is still AdSize.BANNER, set in
        // newAdView.
        final AdView adView = newAdView(info.getAdType());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A fresh wrapper layout is inflated for each successful load. It has no parent,
                // so the root's layout params from the XML are not applied.
                View nativeView = LayoutInflater.from(mContext).inflate(info.getLayoutID(), null);
                ViewGroup mediaContainer = nativeView.findViewById(info.getMediaViewContainerID());
                // If the layout has no view with the media container ID, the AdView stays
                // unattached, yet the layout is still reported as a success.
                if (mediaContainer != null)
                    mediaContainer.addView(adView);
                if (mADViewResultListener != null)
                    mADViewResultListener.onSuccessLoadAd(POAdvertisementImpADMOB.this, nativeView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mADViewResultListener != null)
                    mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpADMOB.this, convertAdResultCode(errorCode));
            }

            @Override
            public void onAdClicked() {
                if (mADViewResultListener != null)
                    mADViewResultListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                if (mADViewResultListener != null)
                    mADViewResultListener.onAdClosed();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates and registers an AdView for the given kind. Example: while views A (older) and B are
     * held, the next call destroys A, keeps B, which may still be on screen, and adds C as the
     * newest.
     */
    private AdView newAdView(POAdvertisementDefine.AdType adType) {
        // The view on show stays until its successor has loaded; the one before it goes now.
        if (mAdViews.size() > 1)
            mAdViews.remove(0).destroy();
        mAdView = new AdView(mContext);
        mAdViews.add(mAdView);
        mAdView.setAdSize(AdSize.BANNER);
        // The unit ID must be set before loadAd; both callers load only after this returns.
        mAdView.setAdUnitId(mAdUnitIDMap.get(adType));
        return mAdView;
    }

    @Override
    public void requestInterstitialAd(@NonNull POAdvertisementInfo info) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mAdUnitIDMap.get(POAdvertisementDefine.AdType.INTERSTITIAL));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onLoadInterstitialAd(POAdvertisementImpADMOB.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onFailLoadInterstitialAd(POAdvertisementImpADMOB.this, convertAdResultCode(errorCode));
            }

            @Override
            public void onAdOpened() {
                // The SDK's "opened" event is reported as the interstitial being shown.
                if (mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onShowInterstitialAd();
            }

            @Override
            public void onAdClicked() {
                if (mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onInterstitialAdClick();
            }

            @Override
            public void onAdClosed() {
                if (mInterstitialAdResultListener != null)
                    mInterstitialAdResultListener.onInterstitialAdClosed();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        // False before any request, and false while the latest request is still loading or has
        // failed.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    @Override
    public void showInterstitialAd() {
        // Calling this before the ad has loaded does nothing, and no listener is told.
        if (isInterstitialAdLoaded())
            mInterstitialAd.show();
    }

    @Override
    public void requestRewardedAd(@NonNull POAdvertisementInfo info) {
        // Rewarded ads fail at once, inside this call, with NOT_IMPLEMENT_ERROR, and only if a
        // listener is set.
        if (mRewardedAdResultListener != null)
            mRewardedAdResultListener.onFailLoadRewardedAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);
    }

    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.ADMOB;
    }

    /**
     * AdMob's load error codes.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int admobResultCode) {
        // Codes 0 to 3 map one-to-one in order, so 3 becomes NO_FILLED_AD; any other value,
        // negative ones included, becomes UNKNOWN_ERROR.
        switch (admobResultCode) {
            case 0:
                return POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
            case 1:
                return POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
            case 2:
                return POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
            case 3:
                return POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
            default:
                return POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;
        }
    }

    /**
     * Does nothing; the held AdViews are not paused or resumed here.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Destroys every view still held: the one on show and any newer one still loading. After
        // clear(), newAdView starts again with an empty list.
        for (AdView adView : mAdViews)
            adView.destroy();
        mAdViews.clear();
        mAdView = null;
    }
}
