package com.drameno.h.fragment;

import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;

/**
 * initUI restores the banner's state; updateUI shows the promotion while the ad-free product is
 * discounted, the normal title otherwise.
 */
public class FmtHomeNavigatorBannerPresenterImpl implements FmtHomeNavigatorBannerPresenter {

    private FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView mFmtHomeNavigatorBannerView;

    public FmtHomeNavigatorBannerPresenterImpl(FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView view) {
        mFmtHomeNavigatorBannerView = view;
    }

    @Override
    public void initUI() {
        mFmtHomeNavigatorBannerView.onInitStatus();
    }

    @Override
    public void updateUI() {
        if (Boolean.valueOf(FirebaseRemoteConfigModule.getInstance().getConfigValue("is_ad_free_product_discount")))
            mFmtHomeNavigatorBannerView.onSetStatusGetPromotion();
        else
            mFmtHomeNavigatorBannerView.onSetStatusNormal();
    }
}
