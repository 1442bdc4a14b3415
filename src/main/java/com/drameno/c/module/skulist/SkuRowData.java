/*
 * Holds a product's id and display price taken from the billing library's SkuDetails, together
 * with a billing type supplied by the caller, all fixed at construction.
 */
package com.drameno.c.module.skulist;

import com.android.billingclient.api.SkuDetails;

/**
 * A product row as the purchase screen shows and buys it.
 */
public class SkuRowData {

    private final String mSku;
    private final String mPrice;
    private final String mSkuType;

    /**
     * The type is stored as passed in; only the id and the price come from the details.
     */
    public SkuRowData(SkuDetails details, String billingType) {
        mSku = details.getSku();
        mPrice = details.getPrice();
        mSkuType = billingType;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getSkuType() {
        return mSkuType;
    }
}
