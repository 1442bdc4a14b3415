/*
 * Native loader for the editor screen. It sends the request through the native base, then clears
 * the UI listener of OSSBannerListener. Its ad type depends on the group's scenario: only Editor
 * gets a real native type. A successful load schedules a full-interval refresh, but the tick is
 * passed to the schedule listener set by the caller, which then decides whether to reload.
 */
package com.drameno.a.loader;

import android.content.Context;
import android.view.View;

import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.officeui.library.R;
import com.drameno.ad.PoAdLogUtils;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;
import com.officecore.data.polink.PoAdvertisementGroupInfo;

public class PoEditorNativeADViewLoader extends PoADNativeViewLoader {
    public PoEditorNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void requestAd() {
        // 광고 요청 후 OSSBannerListener의 UI 리스너를 null로 밀어줌
        super.requestAd();
        // Runs even when the base request returned early, so the UI listener is cleared on every
        // call.
        OSSBannerListener.getInstance().setUIListener(null);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {

        // The layout id comes from PoEditorAd for the current context, while the view ids below
        // stay the same.
        int adLayoutId = PoEditorAd.getAdLayout(mContext);
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(adLayoutId)
                .settitleID(com.fenvidor.office.document.docxreader.R.id.title_text)
                .setsubtitleID(com.fenvidor.office.document.docxreader.R.id.description_text)
                .seticonImageID(com.fenvidor.office.document.docxreader.R.id.banner_image)
                .setIconViewContainerID(com.fenvidor.office.document.docxreader.R.id.image_container)
                .setcallToActionBtnID(com.fenvidor.office.document.docxreader.R.id.cta_button)
                .setIconPlaceAdBadgeID(com.fenvidor.office.document.docxreader.R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(com.fenvidor.office.document.docxreader.R.id.fan_badge)
                .setMediaID(com.fenvidor.office.document.docxreader.R.id.ad_mediaview_container)
                .setRatingBarID(com.fenvidor.office.document.docxreader.R.id.ratingBar)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        // Requests already stop without group info, so this branch only covers other callers of
        // getAdType.
        if (mAdGroupInfo == null)
            return POAdvertisementDefine.AdType.NONE;
        PoAdLogUtils.LOGD(TAG, "getAdType(): " + mAdGroupInfo.scenarioId.toString());
        // Only the Editor scenario has a native type; any other scenario gives NONE, which is
        // still passed to mediation.
        switch (mAdGroupInfo.scenarioId) {
            case Editor:
                return POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME;

            default:
                return POAdvertisementDefine.AdType.NONE;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface cAdInterface, View adNativeAdView) {
        super.onSuccessLoadAd(cAdInterface, adNativeAdView);
        // The timer restarts only after a successful load; failures follow the base class's
        // half-interval rule.
        startRefresh(true);
    }

    @Override
    public void OnTick() {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Without a schedule listener the tick is dropped and no reload happens.
        if (mAdScheduleListener != null) {
            mAdScheduleListener.OnTick();
        }
    }
}
