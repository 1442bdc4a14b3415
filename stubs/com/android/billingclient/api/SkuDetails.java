// Stand-in for the store's in-app billing client library: a product a test gave BillingClient.
package com.android.billingclient.api;

public class SkuDetails {

    private final String mSku;
    private final String mType;
    private final String mPrice;

    /**
     * Unlike the library, which parses fields from JSON, this stub stores them as given.
     */
    SkuDetails(String sku, String type, String price) {
        mSku = sku;
        mType = type;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }
}
