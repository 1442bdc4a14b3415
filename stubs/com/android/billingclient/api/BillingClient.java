// Stand-in for the store's in-app billing client library: no store behind it. It answers unpaid,
// lists only the products a test has given it (addProduct), and records a purchase only when a
// test's own call says so (approveNextPurchase before a purchase flow, or recordPurchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final Map<String, String> sProducts = new HashMap<>();
    private static final List<Purchase> sPurchases = new ArrayList<>();
    private static boolean sApproveNextPurchase;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here; the library's client uses it to bind to the store's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    /**
     * Always reports OK on a later main-looper turn, whereas the library's connection can fail,
     * for instance when the billing service is unavailable.
     */
    public void startConnection(BillingClientStateListener listener) {
        mHandler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Ignores skuType and returns every purchase recorded so far; the library returns only the
     * user's owned items of that type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(sPurchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (sProducts.containsKey(sku)) list.add(new SkuDetails(sku, params.getSkuType(), sProducts.get(sku)));
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, list));
    }

    /**
     * No purchase screen is shown: the outcome depends only on approveNextPurchase.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!sProducts.containsKey(params.getSku())) return BillingResponse.ITEM_UNAVAILABLE;
        if (sApproveNextPurchase) {
            sApproveNextPurchase = false;
            List<Purchase> bought = Collections.singletonList(recordPurchase(params.getSku()));
            mHandler.post(() -> mListener.onPurchasesUpdated(BillingResponse.OK, bought));
        } else {
            mHandler.post(() -> mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        }
        return BillingResponse.OK;
    }

    // Test calls: the only ways to give the stand-in products or purchases.
    public static void addProduct(String sku, String price) {
        sProducts.put(sku, price);
    }

    public static void approveNextPurchase() {
        sApproveNextPurchase = true;
    }

    public static Purchase recordPurchase(String sku) {
        Purchase purchase = new Purchase(sku, "{\"productId\":\"" + sku + "\",\"purchaseState\":0}");
        sPurchases.add(purchase);
        return purchase;
    }

    public static void reset() {
        sProducts.clear();
        sPurchases.clear();
        sApproveNextPurchase = false;
    }
}
