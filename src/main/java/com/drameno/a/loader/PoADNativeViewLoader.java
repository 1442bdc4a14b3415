/*
 * Loads native ads through the mediation chain and relays the results to the listener set with
 * setAdViewLoadListener. The public requestAd runs three checks: group info exists, the user is
 * not ad-free, and ads are available. It then asks mediation for a network and registers this
 * loader for that network's callbacks. On failure it may schedule a half-interval refresh, records
 * no-fill per ad type and vendor, and may retry with the next network. Success only stores the
 * view; subclasses decide whether to start a refresh.
 */
package com.drameno.a.loader;

import android.content.Context;
import android.view.View;

import com.privenex.util.PoLinkServiceUtil;
import com.drameno.ad.PoAdLogUtils;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.officecore.data.polink.PoAdvertisementGroupInfo;

/**
 * Subclasses supply the ad type and the view-id info object that every request sends to the chosen
 * network.
 */
abstract class PoADNativeViewLoader extends PoADViewLoader implements POAdvertisementInterface.NativeAdViewLoadResultListener{
    /**
     * Set on each mediated request so onDestroy can release the network in use; a subclass field
     * with the same name is a separate variable.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    PoADNativeViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void requestAd() {
        // Each of these checks returns without calling any listener, so callers get no callback
        // when a request is skipped.
        if(mAdGroupInfo == null) return;

        if(PoLinkServiceUtil.isAdFreeUser(mContext)) return;

        if(PoLinkServiceUtil.isADAvailable() == false)return;


        // Null marks a fresh request; the failure path passes the failed network instead, so
        // mediation can move on from it.
        requestAd(null);
    }

    @Override
    public boolean isAvailableAdShow() {
        // Ad-free status is checked on every call, so a view loaded earlier is not reported as
        // showable once the user is ad-free.
        if (PoLinkServiceUtil.isAdFreeUser(mContext))
            return false;
        return mLoadAdView != null;
    }

    private void requestAd(POAdvertisementInterface prevADInterface) {
        // When mediation has no network for this type, the method stops here and the previous view
        // and interface stay as they were.
        POAdvertisementInterface advertisementInterface = mPoAdMediation.mediationAdNetwork(prevADInterface, getAdType());
        if(advertisementInterface == null) return;

        // 광고 요청 보내기
        mLoadAdView = null;

        // The listener is registered before the request is sent, so the network's result callbacks
        // reach this loader.
        mAdvertisementInterface = advertisementInterface;
        mAdvertisementInterface.registerAdViewLoadResultListener(this);
        mAdvertisementInterface.requestNativeAD(getAdvertiseInfo());

        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + advertisementInterface.getAdVendor());
    }

    @Override
    public void onAdClicked() {
        PoAdLogUtils.LOGD(TAG, "onAdClicked");
        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onAdClosed");
        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClosed();
    }

    /**
     * 로드된 AdView를 외부에서 붙일 수 있도록 하기 위해 직접 붙이지 않고 리스너로 전달함
     */
    @Override
    public void onSuccessLoadAd(POAdvertisementInterface cAdInterface, View advertiseView) {
        PoAdLogUtils.makeToast(mContext, TAG, "onSuccessLoadAd ");
        mLoadAdView = advertiseView;

        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onSuccessLoadAd(cAdInterface, mLoadAdView);
    }


    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface cAdInterface, POAdvertisementDefine.AdErrorResult error) {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadNativeAd : " + cAdInterface.getAdVendor().toString() + " error : " + error.getDescription());

        if(mAdViewLoadListener != null)
            mAdViewLoadListener.onFailLoadNativeAd(cAdInterface, error);

        // Only these two errors schedule a retry, at half the interval; with autoRefresh 30 that
        // is 15000 ms.
        if(error == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD || error == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)
            startRefresh(false);

        // The checker is the same instance the constructor handed to mediation, so this no-fill
        // record is stored where mediation can read it.
        if(error == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD)
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), cAdInterface.getAdVendor());

        // A retry on the next network can start here even though a timed refresh was also
        // scheduled above.
        if(mPoAdMediation.isAvailableErrorForMediation(error))
            requestAd(cAdInterface);
    }

    @Override
    public void onDestroy() {
        // The base onDestroy is empty and the scheduler is not cancelled here.
        super.onDestroy();

        if(mAdvertisementInterface != null)
            mAdvertisementInterface.onDestroy();
    }

    /**
     * Nothing to show; the loaded view goes to the listener, which attaches it itself.
     */
    @Override
    public void showAd() {
    }
}
