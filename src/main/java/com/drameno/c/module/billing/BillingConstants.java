package com.drameno.c.module.billing;

import java.util.Arrays;
import java.util.List;

/**
 * Product ids sold in the app.
 */
public final class BillingConstants {

    public static final String SKU_REMOVE_ADS = "com.fenvidor.office.document.docxreader.remove.ads";
    public static final String SKU_REMOVE_ADS_DISCOUNT = "com.fenvidor.office.document.docxreader.remove.ads.discount";

    /**
     * Products are queried in this order.
     */
    private static final String[] IN_APP_SKUS = {SKU_REMOVE_ADS, SKU_REMOVE_ADS_DISCOUNT};

    private BillingConstants() {
    }

    /**
     * Only in-app products are sold, so any other type gets an empty list.
     */
    public static List<String> getSkuList(String billingType) {
        // A null billing type also gets the empty list. Both lists are fixed-size, so callers
        // cannot add to them.
        return "inapp".equals(billingType) ? Arrays.asList(IN_APP_SKUS) : Arrays.asList();
    }
}
