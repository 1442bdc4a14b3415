/*
 * Base for all ad loaders: the constructor looks up the group info for a show location, builds a
 * no-fill checker and a mediation object that shares it, prepares mediation from the group, and
 * registers this loader with its scheduler. Callers set the listeners for the ad kind they use,
 * call requestAd, and read the loaded view. startRefresh schedules a tick after the group's
 * autoRefresh seconds, halved after a failure, and OnTick is where a subclass reacts.
 * cancelRefresh stops the schedule and detaches the listener, so initScheduler must run again
 * before refresh can resume.
 */
package com.drameno.a.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.drameno.ad.POAdvertisementGroupUtil;
import com.drameno.ad.PoAdLogUtils;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.a.info.POAdvertisementInfo;
import com.officecore.advertisement.mediation.PoAdMediation;
import com.officecore.advertisement.mediation.PoAdNoFillDataChecker;
import com.officecore.data.polink.PoAdvertisementGroupInfo;
import com.officecore.util.schedule.PoRXScheduler;
import com.officecore.util.schedule.PoScheduleListener;

/**
 * ADLoader Abstract Class =========================================================================
 * - 현재 인터페이스 AD관련 Listener를이 Void임.
 */
public abstract class PoADViewLoader implements PoScheduleListener {
    /**
     * Static, so methods written in this class log under this name even when a subclass declares
     * its own TAG.
     */
    public static final String TAG = PoADViewLoader.class.getSimpleName();
    @NonNull
    protected Context mContext;
    // Ad Mediation결과, View로드 결과를 위한 Listener
    @Nullable
    POAdvertisementInterface.NativeAdViewLoadResultListener mAdViewLoadListener;
    /**
     * Each listener may stay null; the native and banner loaders check for null before every call.
     */
    @Nullable
    POAdvertisementInterface.InterstitialAdResultListener mInterstitialAdResultListener;
    @Nullable
    POAdvertisementInterface.RewardedAdResultListener mRewardedAdListener;
    @Nullable
    POAdvertisementInterface.BannerAdViewLoadResultListener mBannerAdViewLoadListener;
    /**
     * The editor loader forwards its ticks here instead of reloading on its own.
     */
    @Nullable
    PoScheduleListener mAdScheduleListener;

    /**
     * Null when no group exists for the location; the request methods of the loaders return early
     * then.
     */
    @Nullable
    PoAdvertisementGroupInfo mAdGroupInfo;
    @NonNull
    private PoRXScheduler mScheduler; // Time Schedule
    @NonNull
    PoAdMediation mPoAdMediation;
    /**
     * The same instance is given to mediation in the constructor, so no-fill records made by the
     * loaders and mediation's own view of them are shared.
     */
    @NonNull
    PoAdNoFillDataChecker mAdNoFillDataChecker;

    /**
     * Null until a native load succeeds; the native loaders clear it again at the start of each
     * request.
     */
    @Nullable
    View mLoadAdView;

    PoADViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        mContext = context;
        mScheduler = new PoRXScheduler();
        // Created before mediation because mediation's constructor takes it.
        mAdNoFillDataChecker = new PoAdNoFillDataChecker();

        // 사용하고자 하는 광고위치를 메모리에 로딩
        mAdGroupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(showLocation);
        // mAdGroupInfo may be null here and is passed to mediation as it is.
        mPoAdMediation = new PoAdMediation(mContext, mAdNoFillDataChecker);
        mPoAdMediation.initAdMediationPriority(mAdGroupInfo);
        mPoAdMediation.createADInterface();

        // Without this registration the scheduler's ticks would not reach OnTick.
        initScheduler();
    }

    public void setAdViewLoadListener(POAdvertisementInterface.NativeAdViewLoadResultListener listener) {
        mAdViewLoadListener = listener;
    }

    public void setInterstitialAdResultListener(POAdvertisementInterface.InterstitialAdResultListener listener) {
        mInterstitialAdResultListener = listener;
    }

    public void setRewardedAdResultListener(POAdvertisementInterface.RewardedAdResultListener listener) {
        mRewardedAdListener = listener;
    }

    public void setBannerAdViewLoadListener(POAdvertisementInterface.BannerAdViewLoadResultListener listener) {
        mBannerAdViewLoadListener = listener;
    }

    public void setAdScheduleListener(PoScheduleListener scheduleListener) {
        mAdScheduleListener = scheduleListener;
    }

    public PoAdvertisementGroupInfo getADGroupInfo() {
        return this.mAdGroupInfo;
    }

    public View getAdView() {
        return this.mLoadAdView;
    }

    /**
     * Public so it can be called again after cancelRefresh, which removes the listener.
     */
    public void initScheduler() {
        // 스케줄러 등록
        mScheduler.setListener(this);
    }

    // 스케줄러 제거
    public void cancelRefresh() {
        PoAdLogUtils.LOGD(TAG, "CancelRefresh");
        mScheduler.cancel();
        mScheduler.removeListener();
    }

    public void startRefresh(boolean isSuccessLoad) {
        if (mAdGroupInfo != null) {
            // autoRefresh is in seconds: 60 becomes 60000 ms, and a failed load halves it to 30000
            // ms by integer division.
            int refreshTime = mAdGroupInfo.autoRefresh * 1000;
            if (!isSuccessLoad) {
                refreshTime = refreshTime / 2; //로드가 실패하였을 경우 새로고침 간격을 절반으로 줄임
            }

            // An autoRefresh of zero or less schedules nothing, which turns refresh off for that
            // group.
            if (refreshTime > 0) {
                PoAdLogUtils.LOGD(TAG, "RefreshTime:" + refreshTime);
                mScheduler.startSchedule(refreshTime, false);
            }
        }
    }

    public abstract boolean isAvailableAdShow();

    public abstract void requestAd();

    /**
     * Lifecycle hooks are empty here; the banner loader forwards pause and resume to its network.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void showAd();

    public void onDestroy() {
    }

    /**
     * Ticks do nothing by default; loaders that refresh override this.
     */
    @Override
    public void OnTick() {
    }

    protected abstract POAdvertisementDefine.AdType getAdType();

    protected abstract POAdvertisementInfo getAdvertiseInfo();
}
