/*
 * Reads and writes app-wide ad settings in the private APP_OFFICE preferences file. These are the
 * interstitial and banner ad ids, the Facebook placement id, the ad type string, and the SHOW flag
 * that AdsFull checks before a freshly loaded ad may appear. It also decodes Base64 text into a
 * UTF-8 string.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Utils {


    /**
     * Base64.decode throws IllegalArgumentException on malformed input; text stays null only if
     * the UTF-8 conversion throws, which the catch prints.
     */
    public static String decodeBase64(String encodedString) {
        String text = null;
        byte[] data = Base64.decode(encodedString, Base64.DEFAULT);
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void setIDFullAds(Context context1, String id) {
        // Mode 0 is MODE_PRIVATE. The string setters use commit, which writes synchronously, while
        // setShowAdsInActivity uses apply.
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        SharedPreferences.Editor localEditor = localPreferences.edit();
        localEditor.putString("FULL", id);
        localEditor.commit();
    }

    public static String getIDFullAds(Context context1) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        // An id that was never set reads as the empty string.
        return localPreferences.getString("FULL", "");
    }

    public static void setIDBannerAds(Context context1, String id) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        SharedPreferences.Editor localEditor = localPreferences.edit();
        localEditor.putString("BANNER", id);
        localEditor.commit();
    }

    public static String getIDBannerAds(Context context1) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        return localPreferences.getString("BANNER", "");
    }

    public static boolean getShowAdsInActivity(Context context1) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        // Defaults to false, so ads stay hidden until AdsFull.onResume first stores true.
        return localPreferences.getBoolean("SHOW", false);
    }

    public static void setShowAdsInActivity(Context context1, boolean show) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        SharedPreferences.Editor localEditor = localPreferences.edit();
        localEditor.putBoolean("SHOW", show);
        // apply updates the in-memory value at once and writes to disk later, so
        // getShowAdsInActivity sees the change immediately.
        localEditor.apply();
    }

    public static void setIDFullFB(Context context1, String id) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        SharedPreferences.Editor localEditor = localPreferences.edit();
        localEditor.putString("FULL_FB", id);
        localEditor.commit();
    }

    public static String getIDFullFB(Context context1) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        // Unlike the other string getters, this one returns a fixed non-empty default rather than
        // the empty string when unset.
        return localPreferences.getString("FULL_FB", "YOUR_PLACEMENT_ID");
    }

    public static void setTypeAds(Context context1, String type) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        SharedPreferences.Editor localEditor = localPreferences.edit();
        localEditor.putString("TYPE_ADS_OFFICE", type);
        localEditor.commit();
    }

    public static String getTypeAds(Context context1) {
        SharedPreferences localPreferences = context1.getSharedPreferences("APP_OFFICE", 0);
        // The type string is returned exactly as stored, or the empty string if it was never set.
        return localPreferences.getString("TYPE_ADS_OFFICE", "");
    }
}
