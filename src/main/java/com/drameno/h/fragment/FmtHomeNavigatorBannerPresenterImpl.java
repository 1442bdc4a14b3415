package com.drameno.h.fragment;

/**
 * Both methods are empty, so updateUI on the banner changes nothing and no view callback is ever
 * made from here.
 */
public class FmtHomeNavigatorBannerPresenterImpl implements FmtHomeNavigatorBannerPresenter {

    private FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView mFmtHomeNavigatorBannerView;

    public FmtHomeNavigatorBannerPresenterImpl(FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView view) {
        mFmtHomeNavigatorBannerView = view;
    }

    @Override
    public void initUI() {
    }

    @Override
    public void updateUI() {
    }
}
