package com.privenex.office.banner.internal.oss;

import com.privenex.office.banner.external.EditorAdvertisementListener;

/**
 * Holds the screen listener of the in-house banner; the editor ad loader clears it after each
 * request, so the in-house banner no longer reports to the screen.
 */
public class OSSBannerListener {
    private static OSSBannerListener sInstance;
    private EditorAdvertisementListener.OnEditorAdvResultListener mUIListener;

    /**
     * Created on first use and shared by every caller.
     */
    public static OSSBannerListener getInstance() {
        if (sInstance == null)
            sInstance = new OSSBannerListener();
        return sInstance;
    }

    /**
     * Replaces any earlier listener; null leaves the in-house banner with no one to report to.
     */
    public void setUIListener(EditorAdvertisementListener.OnEditorAdvResultListener listener) {
        mUIListener = listener;
    }
}
