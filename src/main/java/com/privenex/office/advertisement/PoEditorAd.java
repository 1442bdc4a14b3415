package com.privenex.office.advertisement;

import android.content.Context;

import com.drameno.a.loader.PoEditorNativeADViewLoader;
import com.fenvidor.office.document.docxreader.R;
import com.officecore.data.polink.PoAdvertisementGroupInfo;
import com.privenex.office.banner.external.EditorAdvertisementListener;

/**
 * The editor's ad: one native ad loader for the editor location, whose results and refresh ticks
 * go to the given listener, and the layouts the editor banner is built from.
 */
public class PoEditorAd {
    /**
     * There is one loader per process, and each initBannerAdv replaces it.
     */
    private static PoEditorNativeADViewLoader sAdViewLoader;

    public static void initBannerAdv(Context context, EditorAdvertisementListener listener) {
        // Refresh on the old loader is cancelled and the loader destroyed before it is replaced.
        if (sAdViewLoader != null) {
            sAdViewLoader.cancelRefresh();
            sAdViewLoader.onDestroy();
        }
        sAdViewLoader = new PoEditorNativeADViewLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        // The same listener takes both load results and refresh ticks.
        sAdViewLoader.setAdViewLoadListener(listener);
        sAdViewLoader.setAdScheduleListener(listener);
    }

    /**
     * Until initBannerAdv has run, this and the calls below do nothing.
     */
    public static void requestAd() {
        if (sAdViewLoader != null)
            sAdViewLoader.requestAd();
    }

    public static void initScheduler() {
        if (sAdViewLoader != null)
            sAdViewLoader.initScheduler();
    }

    public static void startRefresh(boolean isSuccessLoad) {
        if (sAdViewLoader != null)
            sAdViewLoader.startRefresh(isSuccessLoad);
    }

    public static void cancelRefresh() {
        if (sAdViewLoader != null)
            sAdViewLoader.cancelRefresh();
    }

    /**
     * The context is not used; the layout is fixed.
     */
    public static int getAdLayout(Context context) {
        return R.layout.editor_ad_native;
    }

    /** The frame around a loaded ad, with its close button. */
    public static int getCloseButtonLayout(Context context) {
        return R.layout.editor_ad_banner;
    }

    /** The ad-free offer that replaces a closed ad. */
    public static int getAdFreeLayout(Context context) {
        return R.layout.editor_ad_free_banner;
    }
}
