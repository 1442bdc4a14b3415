package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner shown over a document screen, driven by that screen's lifecycle and modes.
 */
public interface BannerInterface {
    /**
     * UxDocViewerBase calls this once, in onCreate, before any other call, with the view that
     * holds the banner.
     */
    void build(Context context, ViewGroup mainView);

    void show();

    void hide();

    void restartTimer();

    boolean isShowing();

    int getBannerHeight();

    void onResume();

    void onPause();

    void onChangeOrientation(boolean isFull);

    void onFullMode();

    /**
     * isShown is passed through from the screen.
     */
    void onNormalMode(boolean isShown);

    void onViewMode();

    void onEditMode();

    void onWidthChanged();

    View getBannerView();
}
