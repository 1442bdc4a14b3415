package com.drameno.d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Keeps the screen density the app lays out for.
 */
public class TargetScreenDpi {

    /**
     * This is DENSITY_DEFAULT (160) until setDensityDpi is called.
     */
    private static int sDensityDpi = DisplayMetrics.DENSITY_DEFAULT;

    public static void setDensityDpi(Context context) {
        sDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getDensityDpi() {
        return sDensityDpi;
    }

    /** The status bar's height when the activity's window shows one, else 0. */
    public static int isStatusBar(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The value is clamped to at least 0. Before the decor view is laid out, the frame may be
        // empty, so this returns 0.
        return Math.max(frame.top, 0);
    }
}
