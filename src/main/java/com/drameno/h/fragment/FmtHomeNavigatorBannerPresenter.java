/*
 * Presenter and view contract: initUI and updateUI end in one of three view status callbacks.
 */
package com.drameno.h.fragment;

public interface FmtHomeNavigatorBannerPresenter {
    void initUI();
    void updateUI();

    interface FmtHomeNavigatorBannerView {
        void onInitStatus();
        void onSetStatusGetPromotion();
        void onSetStatusNormal();
    }
}
