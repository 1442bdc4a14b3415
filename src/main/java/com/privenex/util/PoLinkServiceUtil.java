package com.privenex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drameno.CommonContext;
import com.fenvidor.office.document.docxreader.R;

/**
 * Service state shared by the ad and purchase screens.
 */
public class PoLinkServiceUtil {

    public enum CUSTOMER_SUPPORT_URL_TYPE {
        CS_URL_DEFAULT
    }

    /**
     * True once a purchase of the ad-free product has been stored by the purchase screen or the
     * purchase re-check service.
     */
    public static boolean isAdFreeUser(Context context) {
        // Defaults to false, so a missing or cleared preference leaves ads on.
        return PreferencesUtil.getAppPreferencesBool(context, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", false);
    }

    /** Ads are served in every build; only the ad-free purchase (isAdFreeUser) turns them off. */
    public static boolean isADAvailable() {
        return true;
    }

    /** Thumbnail of a linked device by its type ("TABLET" or a phone). */
    public static int getDeviceImage(String deviceType) {
        // Any type other than exactly TABLET, null included, gets the phone image.
        return "TABLET".equals(deviceType) ? R.drawable.setting_device_tablet : R.drawable.setting_device_phone;
    }

    public static void openCustomerSupport(CUSTOMER_SUPPORT_URL_TYPE type) {
        Context context = CommonContext.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.customer_support_url)));
        // The application context is not an activity, so NEW_TASK is needed to start one from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
