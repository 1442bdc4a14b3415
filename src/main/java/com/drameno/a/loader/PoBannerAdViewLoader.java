/*
 * Requests banner ads through the mediation chain and reports results to the banner listener. Each
 * new request destroys the network used before it. A successful load schedules a refresh at the
 * full interval, and a no-fill or network error schedules one at half the interval. OnTick calls
 * the public requestAd again, so loads repeat for as long as ads keep loading or failing with
 * those errors and the checks pass. Pause and resume are forwarded to the current network.
 */
package com.drameno.a.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.util.PoLinkServiceUtil;
import com.drameno.ad.PoAdLogUtils;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;
import com.officecore.data.polink.PoAdvertisementGroupInfo;

public class PoBannerAdViewLoader extends PoADViewLoader implements POAdvertisementInterface.BannerAdViewLoadResultListener {
    /**
     * The network of the latest mediated request, released before it is replaced and on destroy.
     */
    @Nullable
    private POAdvertisementInterface mCurrentADInterface;

    public PoBannerAdViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void requestAd() {
        // Skipping here sends no callback and schedules nothing, so a refresh cycle ends once the
        // user is ad-free or ads are unavailable.
        if(mAdGroupInfo == null) return;

        if(PoLinkServiceUtil.isAdFreeUser(mContext)) return;

        if(PoLinkServiceUtil.isADAvailable() == false)return;

        requestAd(null);
    }

    @Override
    public boolean isAvailableAdShow() {
        return mLoadAdView != null;
    }

    private void requestAd(POAdvertisementInterface prevADInterface) {
        // The old network is destroyed before mediation is asked, so it is released even when no
        // new network is returned.
        if(mCurrentADInterface != null)
            mCurrentADInterface.onDestroy();

        POAdvertisementInterface advertisementInterface = mPoAdMediation.mediationAdNetwork(prevADInterface, getAdType());
        if(advertisementInterface == null) return;

        mCurrentADInterface = advertisementInterface;
        // Registered before the request so the banner result callbacks reach this loader.
        mCurrentADInterface.registerBannerAdResultListener(this);
        mCurrentADInterface.requestBannerAD(getAdvertiseInfo());

        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Banner Ad Request. adType : " + mCurrentADInterface.getAdVendor());
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.BANNER;
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Banner requests carry no view-id info, unlike the native loaders.
        return null;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface cAdInterface, View adBannerView) {
        PoAdLogUtils.makeToast(mContext, TAG, "onSuccessLoadBannerAd ");

        // Restarts the timer at the full interval; with autoRefresh 45 the next tick comes after
        // 45000 ms.
        startRefresh(true);
        if(mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onSuccessLoadAd(cAdInterface, adBannerView);
    }

    /**
     * The base onDestroy is empty, so only the current network needs releasing.
     */
    @Override
    public void onDestroy() {
        // As in the native base, the scheduler is not cancelled here; only cancelRefresh stops it.
        if(mCurrentADInterface != null)
            mCurrentADInterface.onDestroy();
    }

    @Override
    public void onPause() {
        if(mCurrentADInterface != null)
            mCurrentADInterface.onPause();
    }

    @Override
    public void onResume() {
        if(mCurrentADInterface != null)
            mCurrentADInterface.onResume();
    }

    @Override
    public void onFailLoadAd(POAdvertisementInterface cAdInterface, POAdvertisementDefine.AdErrorResult error) {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadBannerAd : " + cAdInterface.getAdVendor().toString() + " error : " + error.getDescription());
        if(mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onFailLoadAd(cAdInterface, error);

        // A no-fill or network error with autoRefresh 20 schedules a retry tick after 10000 ms.
        if(error == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD || error == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)
            startRefresh(false);

        if(error == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD)
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), cAdInterface.getAdVendor());

        // If mediation accepts the error, the next network is tried right away, while the
        // scheduled tick stays pending.
        if(mPoAdMediation.isAvailableErrorForMediation(error))
            requestAd(cAdInterface);
    }

    @Override
    public void onAdClicked(POAdvertisementInterface cAdInterface) {
        if(mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onAdClicked(cAdInterface);
    }

    @Override
    public void showAd() {
        // 코드 없음
    }

    @Override
    public void OnTick() {
        // Going through the public requestAd reruns the group, ad-free and availability checks,
        // and mediation starts again from a null previous network.
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        requestAd();
    }
}
