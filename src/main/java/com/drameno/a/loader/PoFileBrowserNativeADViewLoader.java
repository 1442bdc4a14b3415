/*
 * Native loader for the home cards and document lists. It builds a view-id set that includes a
 * close button and maps each supported list scenario to one native ad type. A successful load
 * schedules a full-interval refresh, and OnTick calls requestAd itself, so loads repeat as long as
 * the checks pass and ads keep loading or failing with no-fill or network errors.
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

public class PoFileBrowserNativeADViewLoader extends PoADNativeViewLoader {
    /**
     * Used only by code in this class; the inherited methods still log under the base TAG.
     */
    public static final String TAG = PoFileBrowserNativeADViewLoader.class.getSimpleName();

    public PoFileBrowserNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // 광고 하나에 대해 뷰 식별자 생성
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.fenvidor.office.document.docxreader.R.layout.ad_file_browser_native)
                .settitleID(com.fenvidor.office.document.docxreader.R.id.tvBtitle)
                .setsubtitleID(com.fenvidor.office.document.docxreader.R.id.tvBsubhead)
                .seticonImageID(com.fenvidor.office.document.docxreader.R.id.ivIcon)
                .setIconViewContainerID(com.fenvidor.office.document.docxreader.R.id.rlIcon)
                .setAdCloseID(com.fenvidor.office.document.docxreader.R.id.ibAdClose)
                .setcallToActionBtnID(com.fenvidor.office.document.docxreader.R.id.ad_call_to_action)
                .setMediaID(com.fenvidor.office.document.docxreader.R.id.ad_mediaview_container)
                .setIconPlaceAdBadgeID(com.fenvidor.office.document.docxreader.R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(com.fenvidor.office.document.docxreader.R.id.ivFANAdBadge)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        // Requests already stop without group info, so this branch only covers other callers of
        // getAdType.
        if (mAdGroupInfo == null) return POAdvertisementDefine.AdType.NONE;
        switch (mAdGroupInfo.scenarioId) {
            case Home_Card_TOP:
            case Home_Card_BOTTOM:
            case My_Polaris_Drive_List_4:
            case My_Polaris_Drive_List_10:
            case Recent_Document_List_4:
            case Recent_Document_List_10:
            case Share_Document_List_4:
            case Favorite_Document_List_4:
            case Cloud_Document_List_4:
            case Local_Document_List_4:
                // All ten list and card scenarios share this one native type.
                return POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE;
            case SettingBanner:
                // This gives the banner type, but the request is still sent through
                // requestNativeAD in the native base.
                return POAdvertisementDefine.AdType.BANNER;
        }

        // Any scenario not listed gives NONE.
        return POAdvertisementDefine.AdType.NONE;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface cAdInterface, View adNativeAdView) {
        super.onSuccessLoadAd(cAdInterface, adNativeAdView);
        // The timer restarts after a successful load; with autoRefresh 30 the next tick comes
        // after 30000 ms.
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Reruns the base checks, and mediation starts again with no previous network.
        requestAd();
    }

    @Override
    public void onDestroy() {
        // Releases the network through the native base; the scheduler only stops through
        // cancelRefresh.
        super.onDestroy();
    }
}
