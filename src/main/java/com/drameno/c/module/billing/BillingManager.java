/*
 * Creates the billing client and starts connecting during construction; once setup reports OK, the
 * listener is told and the owned in-app purchases are loaded. Those purchases, and any later ones
 * from purchase flows, go through onPurchasesUpdated, which adds them to one running list and
 * hands that list to the listener. Failures reach the listener as response codes, except a user
 * cancel, which is only logged. destroy ends the connection and drops the client.
 */
package com.drameno.c.module.billing;

import android.app.Activity;
import android.content.Context;

import com.drameno.d.util.CMLog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the billing client: connects on creation, then reports setup and the owned purchases to
 * the listener, and runs product queries and purchase flows for it.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "BillingManager";

    /** Response code until the client has reported its setup result. */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
        void onQueryPurchaseFail(int responseCode);
        void onPurchaseFail(int responseCode);
    }

    private final Context mContext;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private BillingClient mBillingClient;
    /**
     * Stays at -1 until the setup callback runs, then holds whatever code it received, OK or not,
     * so callers can check readiness.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    private final List<Purchase> mPurchases = new ArrayList<>();

    /**
     * base64PublicKey is the store's signing key from remote config (empty there); purchases are
     * not checked against it.
     */
    public BillingManager(Context context, BillingUpdatesListener listener, String base64PublicKey) {
        mContext = context;
        mBillingUpdatesListener = listener;
        mBillingClient = BillingClient.newBuilder(context).setListener(this).build();
        // The setup result arrives later through this callback; the purchase query is chained
        // inside it, so it runs only after an OK setup.
        mBillingClient.startConnection(responseCode -> {
            CMLog.d(TAG, "onBillingSetupFinished() responseCode : " + responseCode);
            mBillingClientResponseCode = responseCode;
            if (responseCode == BillingResponse.OK) {
                mBillingUpdatesListener.onBillingClientSetupFinished();
                queryPurchases();
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() != BillingResponse.OK) {
            mBillingUpdatesListener.onQueryPurchaseFail(result.getResponseCode());
            return;
        }
        // Clearing before re-adding keeps the list a fresh snapshot; without it, each query would
        // add the owned purchases again.
        mPurchases.clear();
        onPurchasesUpdated(BillingResponse.OK, result.getPurchasesList());
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
        // The context is cast to Activity, so the manager must have been built with an Activity
        // for it to launch a flow.
        int responseCode = mBillingClient.launchBillingFlow((Activity) mContext, params);
        if (responseCode != BillingResponse.OK) {
            mBillingUpdatesListener.onPurchaseFail(responseCode);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingResponse.OK) {
            // Purchases are added to the running list, and the listener receives the whole list,
            // not just the new items.
            mPurchases.addAll(purchases);
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
        } else if (responseCode == BillingResponse.USER_CANCELED) {
            CMLog.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow");
        } else {
            mBillingUpdatesListener.onPurchaseFail(responseCode);
        }
    }

    public void destroy() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            // Nulling the client makes a repeated destroy do nothing.
            mBillingClient = null;
        }
    }
}
