package com.officecore.advertisement.mediation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.factory.POADInterfaceFactory;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.ad.POAdvertisementGroupUtil;
import com.officecore.data.polink.PoAdvertisementGroupInfo;

import java.util.ArrayList;

/**
 * Picks the ad vendor for a request: vendors are tried in the group's priority order, a vendor
 * with a recent no-fill for the ad type is skipped, and after the last vendor there is none (the
 * order never starts over, so a vendor that fails at once cannot loop).
 */
public class PoAdMediation {
    @NonNull
    private final Context mContext;
    @NonNull
    private final PoAdNoFillDataChecker mAdNoFillDataChecker;
    private final ArrayList<POAdvertisementDefine.AdVendor> mVendorPriority = new ArrayList<>();
    private final ArrayList<POAdvertisementInterface> mAdInterfaceList = new ArrayList<>();

    public PoAdMediation(@NonNull Context context, @NonNull PoAdNoFillDataChecker noFillDataChecker) {
        mContext = context;
        mAdNoFillDataChecker = noFillDataChecker;
    }

    /**
     * Without a group there is no vendor to try.
     */
    public void initAdMediationPriority(@Nullable PoAdvertisementGroupInfo adGroupInfo) {
        // Cleared first, so a null group leaves no vendors instead of the previous group's
        // vendors.
        mVendorPriority.clear();
        if (adGroupInfo == null)
            return;

        for (PoAdvertisementGroupInfo.PoAdVendorType vendorType : adGroupInfo.vendorPriority)
            mVendorPriority.add(POAdvertisementGroupUtil.convertAdvendorType(vendorType));
    }

    /**
     * Must follow initAdMediationPriority. There is one interface per vendor, in priority order,
     * so the list index is the priority.
     */
    public void createADInterface() {
        mAdInterfaceList.clear();
        for (POAdvertisementDefine.AdVendor adVendor : mVendorPriority)
            mAdInterfaceList.add(POADInterfaceFactory.createAdvertisementInterface(mContext, adVendor));
    }

    /**
     * The first vendor after prevADInterface (the first of all when it is null) that is not locked
     * by a no-fill for adType; null when none is left.
     */
    @Nullable
    public POAdvertisementInterface mediationAdNetwork(@Nullable POAdvertisementInterface prevADInterface, POAdvertisementDefine.AdType adType) {
        // An interface not in the list, for example one from before createADInterface ran again,
        // gives indexOf -1, so the search starts at the first vendor.
        int start = prevADInterface == null ? 0 : mAdInterfaceList.indexOf(prevADInterface) + 1;
        for (int i = start; i < mAdInterfaceList.size(); i++) {
            POAdvertisementInterface adInterface = mAdInterfaceList.get(i);
            // A locked vendor is skipped, not removed; it counts again once its no-fill lock
            // expires.
            if (!mAdNoFillDataChecker.isLocked(adType, adInterface.getAdVendor()))
                return adInterface;
        }
        // Null also when the list is empty or every remaining vendor is locked.
        return null;
    }

    /**
     * Whether the next vendor should be tried after this error. A network error or a request
     * made too soon would fail the same way with every vendor.
     */
    public boolean isAvailableErrorForMediation(POAdvertisementDefine.AdErrorResult errorResult) {
        switch (errorResult) {
            // OK and NON_CHARGEABLE_AD are not failures, so no other vendor is tried.
            case OK:
            case NON_CHARGEABLE_AD:
            case NETWORK_ERROR:
            case NOT_ALLOWED_MINIMUM_INTERVAL:
                return false;
            default:
                return true;
        }
    }
}
