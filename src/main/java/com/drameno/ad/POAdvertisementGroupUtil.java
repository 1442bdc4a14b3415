/*
 * Static lookups of ad group info by show location, backed by a PoAdvertisementGroupData instance
 * that is cached in mAdData on first use. Both lookup methods fetch that instance lazily. If
 * getInstance throws JSONException, mAdData stays null, the stack trace is printed, the methods
 * return null or false, and the next call tries again. convertAdvendorType maps the data layer's
 * vendor enum to AdVendor. existAdGroubInfoList always returns false, and the reset and update
 * methods have empty bodies.
 */
package com.drameno.ad;

import com.drameno.a.info.POAdvertisementDefine.AdVendor;
import com.drameno.common.polink.PoAdvertisementGroupData;
import com.officecore.data.polink.PoAdvertisementGroupInfo;
import com.officecore.data.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.officecore.data.polink.PoAdvertisementGroupInfo.PoAdVendorType;

import org.json.JSONArray;
import org.json.JSONException;

public class POAdvertisementGroupUtil {
    /**
     * Public and mutable; setting it to null makes the next lookup fetch the instance again.
     */
    public static PoAdvertisementGroupData mAdData;

    public static boolean existAdGroubInfoList() {
        return false;
    }

    public static PoAdvertisementGroupInfo getADGroupByLocaltion(PoAdShowLocation location) {
        if (mAdData == null) {
            try {
                mAdData = PoAdvertisementGroupData.getInstance();
                return mAdData.getAdGroupList().get(location);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return mAdData.getAdGroupList().get(location);
        }
        return null;
    }

    public static boolean hasADGroupByLocation(PoAdShowLocation location) {
        if (mAdData == null) {
            try {
                mAdData = PoAdvertisementGroupData.getInstance();

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        // A location with no entry in the group map gives false.
        return (mAdData.getAdGroupList().get(location) != null);
    }

    public static void resetAdGroupInfoList() {
    }
    public static void updateAdGroupInfoList(JSONArray jsonArray) {
    }

    public static AdVendor convertAdvendorType(PoAdVendorType adVendorType) {
        switch (adVendorType) {
            case ADMOB:
                return AdVendor.ADMOB;
            case CAULY:
                return AdVendor.CAULY;
            case DFP:
                return AdVendor.DFP;
            case FAN:
                return AdVendor.FAN;
            // The only case where the two enum names differ: FAN2 becomes FAN_SECOND.
            case FAN2:
                return AdVendor.FAN_SECOND;
            case MOPUB:
                return AdVendor.MOPUB;
            case IRONSOURCE:
                return AdVendor.IRONSOURCE;
            case VUNGLE:
                return AdVendor.VUNGLE;
            case APPLOVIN:
                return AdVendor.APPLOVIN;
            case ADFIT :
                return AdVendor.ADFIT;
            case ADX:
                return AdVendor.ADX;
            // Vendor types without a case fall back to ADMOB; a null argument throws
            // NullPointerException at the switch.
            default:
                return AdVendor.ADMOB;
        }
    }

}
