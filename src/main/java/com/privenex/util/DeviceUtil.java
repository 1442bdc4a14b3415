/*
 * Static helpers answer device questions from the context's configuration, display metrics,
 * connectivity service, file system and package manager. They keep no state, so each call reads
 * current values. Tablet and phone are complements of a single 600dp test. The dp converters use
 * system-wide density, while getScreenSize uses the window's display metrics.
 */
package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

/**
 * Facts about the device: network, screen size and form, root.
 */
public class DeviceUtil {

    public static boolean isNetworkEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network, giving false rather than an
        // exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isTablet(Context context) {
        // The cut is a smallest width of 600dp: a device whose shorter side is at least 600dp
        // counts as a tablet in either orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isPortrait(Context context) {
        // Neither this nor isLandscapeMode is true for an undefined orientation, so the two are
        // not exact opposites.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean checkEnableVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static float convertDpToPixel(float dp) {
        // Uses the system resources' density, not a context's; for example, 16dp at density 2.0
        // gives 32px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertPixelToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /** The window's size in pixels; with dp, in density-independent pixels. */
    public static Point getScreenSize(Context context, boolean dp) {
        DisplayMetrics dm = new DisplayMetrics();
        // Takes an activity's own window manager when it can; any other context falls back to the
        // system window service.
        WindowManager wm = context instanceof Activity ? ((Activity) context).getWindowManager()
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The division truncates: 1080 px wide at density 2.75 gives 392.7, returned as 392 dp.
        if (dp) return new Point((int) (dm.widthPixels / dm.density), (int) (dm.heightPixels / dm.density));
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /** The screen's diagonal, rounded to whole inches. */
    public static int getDeviceInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Inches per axis come from each axis's physical dpi: 1080x1920 px at 420 dpi gives 2.57
        // and 4.57, a diagonal of 5.24, rounded to 5.
        double x = dm.widthPixels / (double) dm.xdpi, y = dm.heightPixels / (double) dm.ydpi;
        return (int) Math.round(Math.sqrt(x * x + y * y));
    }

    public static boolean isRooted() {
        // Any one of these four directories holding an su file is enough for true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    /** Whether an app of the MegaStudy family is installed. */
    public static boolean isExistMegaStudyApp(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Any package whose lowercased name contains the substring counts, and the scan stops
            // at the first match.
            if (info.packageName.toLowerCase().contains("megastudy")) return true;
        }
        return false;
    }
}
