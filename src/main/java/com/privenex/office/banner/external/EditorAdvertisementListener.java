/*
 * Singleton bridge that takes native-ad load results and scheduler ticks from the ad loader and
 * forwards each to whichever screen callback was last set with setUIListener. With no callback
 * set, every event is dropped. Failures reach the screen with a null view, and ad-closed events
 * are not passed on.
 */
package com.privenex.office.banner.external;

import android.view.View;

import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.info.POAdvertisementDefine;
import com.officecore.util.schedule.PoScheduleListener;

/**
 * Passes the editor ad loader's results and refresh ticks to the banner on screen.
 */
public class EditorAdvertisementListener implements POAdvertisementInterface.NativeAdViewLoadResultListener, PoScheduleListener {

    /**
     * Screen-side callbacks; onAccountUpgraded belongs to the contract but nothing in this class
     * calls it.
     */
    public interface OnEditorAdvResultListener {
        void onSuccessLoadAd(View view);

        void onAccountUpgraded();

        void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult errorResult);

        void onAdClicked();

        void onAdRefresh();
    }

    private static EditorAdvertisementListener sInstance;
    private OnEditorAdvResultListener mUIListener;

    /**
     * Created on first call and then shared, so the callback one screen sets is the one the ad
     * loader's events reach.
     */
    public static EditorAdvertisementListener getInstance() {
        if (sInstance == null)
            sInstance = new EditorAdvertisementListener();
        return sInstance;
    }

    /**
     * Replaces any earlier callback; passing null stops all forwarding.
     */
    public void setUIListener(OnEditorAdvResultListener listener) {
        mUIListener = listener;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adSdk, View adView) {
        if (mUIListener != null)
            mUIListener.onSuccessLoadAd(adView);
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adSdk, POAdvertisementDefine.AdErrorResult errorResult) {
        // The failure carries no ad view, so the screen receives null in its place.
        if (mUIListener != null)
            mUIListener.onFailLoadAd(null, errorResult);
    }

    @Override
    public void onAdClicked() {
        if (mUIListener != null)
            mUIListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Each scheduler tick becomes a refresh request to the screen.
     */
    @Override
    public void OnTick() {
        if (mUIListener != null)
            mUIListener.onAdRefresh();
    }
}
