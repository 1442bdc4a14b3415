package com.officecore.data.polink;

import java.util.ArrayList;

/**
 * One ad group: where the ad shows, which scenario it serves, how often it refreshes, where it
 * sits in a list, and the vendors to try, in priority order. PoAdvertisementGroupData reads the
 * groups.
 */
public class PoAdvertisementGroupInfo {

    public enum PoAdShowLocation {
        MY_POLARIS_DRIVE,
        EDITOR
    }

    public enum PoAdScenario {
        Editor,
        Home_Card_TOP,
        Home_Card_BOTTOM,
        My_Polaris_Drive_List_4,
        My_Polaris_Drive_List_10,
        Recent_Document_List_4,
        Recent_Document_List_10,
        Share_Document_List_4,
        Favorite_Document_List_4,
        Cloud_Document_List_4,
        Local_Document_List_4,
        SettingBanner
    }

    /**
     * Each type is mapped to an AdVendor by POAdvertisementGroupUtil.convertAdvendorType.
     */
    public enum PoAdVendorType {
        ADMOB, CAULY, DFP, FAN, FAN2, MOPUB, IRONSOURCE, VUNGLE, APPLOVIN, ADFIT, ADX
    }

    public PoAdShowLocation showLocation;
    public PoAdScenario scenarioId;
    /** Seconds between refreshes; 0 turns refresh off. */
    public int autoRefresh;
    /** List row of the ad, and the last row it may take in each orientation. */
    public int position;
    public int maxPositionPortrait;
    public int maxPositionLandscape;
    /**
     * Starts empty, never null, so PoAdMediation can loop over it without a check.
     */
    public ArrayList<PoAdVendorType> vendorPriority = new ArrayList<>();
}
