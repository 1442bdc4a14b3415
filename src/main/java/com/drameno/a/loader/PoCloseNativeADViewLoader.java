/*
 * Native loader for the close dialog: it fixes the ad type and builds a view-id set for the dialog
 * layout on each request. After a successful load it keeps the network that served the ad, so
 * refreshExpiedAd can ask that same network again without going through mediation. It starts no
 * timed refresh on success.
 */
package com.drameno.a.loader;

import android.content.Context;
import android.view.View;

import com.officeui.library.R;
import com.drameno.ad.PoAdLogUtils;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;
import com.officecore.data.polink.PoAdvertisementGroupInfo;

public class PoCloseNativeADViewLoader extends PoADNativeViewLoader {
    /**
     * A separate variable from the base loader's field of the same name; it is set only after a
     * successful load.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    public PoCloseNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG;
    }

    /**
     * Builds a new info object on each call; the privacy image id comes from the library's R and
     * all other ids from the app's R.
     */
    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // 광고 하나에 대해 뷰 식별자 생성
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.fenvidor.office.document.docxreader.R.layout.ad_close_dialog_native)
                .seticonImageID(com.fenvidor.office.document.docxreader.R.id.adIcon)
                .setIconViewContainerID(com.fenvidor.office.document.docxreader.R.id.iconFrame)
                .settitleID(com.fenvidor.office.document.docxreader.R.id.adTitle)
                .setmainImageID(com.fenvidor.office.document.docxreader.R.id.ad_image)
                .setcallToActionBtnID(com.fenvidor.office.document.docxreader.R.id.ad_call_to_action)
                .setinstallStarsID(com.fenvidor.office.document.docxreader.R.id.ad_stars)
                .setbodyTextID(com.fenvidor.office.document.docxreader.R.id.ad_bodytext)
                .setStoreID(com.fenvidor.office.document.docxreader.R.id.ad_store)
                .setMultiImageHolderID(com.fenvidor.office.document.docxreader.R.id.scroll_image_holder)
                .setMediaID(com.fenvidor.office.document.docxreader.R.id.ad_mediaview_container)
                .setRightPlaceAdBadgeID(com.fenvidor.office.document.docxreader.R.id.ivFANAdBadge)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface cAdInterface, View adNativeAdView) {
        // The base stores the view and notifies the listener first; then the serving network is
        // kept for refreshExpiedAd.
        super.onSuccessLoadAd(cAdInterface, adNativeAdView);
        mAdvertisementInterface = cAdInterface;
    }

    public void refreshExpiedAd() {
        // Does nothing until an ad has loaded once.
        if (mAdvertisementInterface != null) {
            // 광고 요청 보내기
            mLoadAdView = null;
            // The view was just cleared, so isAvailableAdShow is false until the same network
            // reports a new load.
            mAdvertisementInterface.registerAdViewLoadResultListener(this);
            mAdvertisementInterface.requestNativeAD(getAdvertiseInfo());

            // mAdGroupInfo is non-null here: the interface is only set after a success, and a
            // request is only sent when group info exists.
            PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + mAdvertisementInterface.getAdVendor());
        }
    }
}
