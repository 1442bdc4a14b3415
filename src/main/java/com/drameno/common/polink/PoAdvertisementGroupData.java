/*
 * Turns the ad mediation remote-config string into a map from show location to group settings.
 * Each call to getInstance reads the current config value and parses it into a new table. A
 * missing location, scenario or vendors key throws JSONException. An unknown enum name makes
 * valueOf throw IllegalArgumentException, so one bad group aborts the whole parse. Optional
 * integer fields read as 0 when they are absent.
 */
package com.drameno.common.polink;

import com.drameno.g.remoteconfig.FirebaseRemoteConfigDefine;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.officecore.data.polink.PoAdvertisementGroupInfo;
import com.officecore.data.polink.PoAdvertisementGroupInfo.PoAdShowLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad-group table, one group per show location, read from the remote config value under
 * FirebaseRemoteConfigDefine.AD_MEDIATION: a JSON array of
 * {"location", "scenario", "autoRefresh", "position", "maxPositionPortrait", "maxPositionLandscape",
 * "vendors": [vendor type names in priority order]}. Nothing fetched means no groups.
 */
public class PoAdvertisementGroupData {
    private final Map<PoAdShowLocation, PoAdvertisementGroupInfo> mAdGroupList = new HashMap<>();

    /**
     * This is not a cached singleton. Every call parses the config again and returns a new object.
     */
    public static PoAdvertisementGroupData getInstance() throws JSONException {
        return new PoAdvertisementGroupData(FirebaseRemoteConfigModule.getInstance().getConfigValue(FirebaseRemoteConfigDefine.AD_MEDIATION));
    }

    private PoAdvertisementGroupData(String groupJson) throws JSONException {
        // A null or empty value leaves the map empty, so lookups by location return null.
        if (groupJson == null || groupJson.isEmpty())
            return;

        JSONArray groups = new JSONArray(groupJson);
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            PoAdvertisementGroupInfo info = new PoAdvertisementGroupInfo();
            // The string must match a PoAdShowLocation constant exactly, including case.
            info.showLocation = PoAdShowLocation.valueOf(group.getString("location"));
            info.scenarioId = PoAdvertisementGroupInfo.PoAdScenario.valueOf(group.getString("scenario"));
            // optInt returns 0 for a missing or non-numeric field, so absent sizes and refresh
            // values become 0.
            info.autoRefresh = group.optInt("autoRefresh");
            info.position = group.optInt("position");
            info.maxPositionPortrait = group.optInt("maxPositionPortrait");
            info.maxPositionLandscape = group.optInt("maxPositionLandscape");
            JSONArray vendors = group.getJSONArray("vendors");
            // Vendors are appended in array order, so index 0 is the first vendor to try.
            for (int j = 0; j < vendors.length(); j++)
                info.vendorPriority.add(PoAdvertisementGroupInfo.PoAdVendorType.valueOf(vendors.getString(j)));
            // If two groups share a location, the later one replaces the earlier.
            mAdGroupList.put(info.showLocation, info);
        }
    }

    /**
     * The map itself is returned, so any change made by a caller shows up in this object.
     */
    public Map<PoAdShowLocation, PoAdvertisementGroupInfo> getAdGroupList() {
        return mAdGroupList;
    }
}
