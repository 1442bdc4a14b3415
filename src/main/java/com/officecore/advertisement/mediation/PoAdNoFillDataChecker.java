package com.officecore.advertisement.mediation;

import android.os.SystemClock;

import com.drameno.a.info.POAdvertisementDefine;

import java.util.HashMap;

/**
 * Remembers when a vendor last had no ad to fill for an ad type, so that mediation skips that
 * vendor for the type until AD_NO_FILL_REQUEST_LOCK_TIME has passed.
 */
public class PoAdNoFillDataChecker {
    private final HashMap<String, Long> mNoFillTime = new HashMap<>();

    public void setNoFillDataValue(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor adVendor) {
        // The key is the two names joined by an underscore. elapsedRealtime keeps counting during
        // sleep and ignores wall-clock changes.
        mNoFillTime.put(adType + "_" + adVendor, SystemClock.elapsedRealtime());
    }

    public boolean isLocked(POAdvertisementDefine.AdType adType, POAdvertisementDefine.AdVendor adVendor) {
        Long noFillTime = mNoFillTime.get(adType + "_" + adVendor);
        // Both times are in milliseconds. The lock holds while less than
        // AD_NO_FILL_REQUEST_LOCK_TIME has passed; entries are never removed, they just run out.
        return noFillTime != null && SystemClock.elapsedRealtime() - noFillTime < POAdvertisementDefine.AD_NO_FILL_REQUEST_LOCK_TIME;
    }
}
