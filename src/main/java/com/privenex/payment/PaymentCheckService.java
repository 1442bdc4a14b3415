/*
 * Checks in-app purchases for the remove-ads products and records the result in app preferences.
 * onCreate builds a BillingManager with a public key read from remote config and, on API 26 and
 * above, creates a notification channel and runs in the foreground. The manager reports back
 * through the listener methods. onPurchasesUpdated stores the ad-free flag and the check time,
 * then stops the service; a failed query stops it without writing, and onDestroy releases the
 * manager.
 */
package com.privenex.payment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.privenex.util.PreferencesUtil;
import com.drameno.c.module.billing.BillingManager;
import com.drameno.d.util.CMLog;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCheckService extends Service implements BillingManager.BillingUpdatesListener {

    private static final String TAG = "PaymentCheckService";

    /**
     * Created in onCreate and destroyed in onDestroy, which checks it for null first.
     */
    private BillingManager mBillingManager;

    @Override
    public void onCreate() {
        super.onCreate();

        CMLog.d(TAG, "onCreate");

        String base64EncodedPublicKey = FirebaseRemoteConfigModule.getInstance().getConfigValue("inapp_purchase_rsa_public_key");
        // The service acts as both the context and the listener that receives billing results.
        mBillingManager = new BillingManager(this, this, base64EncodedPublicKey);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID
                    , "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager ManageNotif = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            ManageNotif.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            // On API 26 and above the service runs in the foreground under notification id 1; on
            // older versions it runs as a plain started service.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CMLog.d(TAG, "onDestroy");

        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only when started.
        return null;
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Example: one remove-ads purchase with state 0 among others gives true; an empty list or
        // no matching product stores false, replacing any earlier true.
        boolean isPurchaseRemoveAd = false;
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals("com.fenvidor.office.document.docxreader.remove.ads") || purchase.getSku().equals("com.fenvidor.office.document.docxreader.remove.ads.discount")) {
                // getPurchaseState returns -1 when the JSON cannot be parsed, so that purchase
                // does not count.
                if (getPurchaseState(purchase) == 0) {
                    isPurchaseRemoveAd = true;
                }
            }
        }

        CMLog.d(TAG, "onPurchasesUpdated() isPurchaseRemoveAd : " + isPurchaseRemoveAd);

        PreferencesUtil.setAppPreferencesBool(this, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", isPurchaseRemoveAd);
        // Time in milliseconds since the epoch, written on every successful query.
        PreferencesUtil.setAppPreferencesLong(this, "PURCHASE_PREF", "LAST_CHECK_PURCHASE_TIME", System.currentTimeMillis());

        // The service stops after one result, so each start performs a single check.
        stopSelf();
    }

    @Override
    public void onQueryPurchaseFail(int errorCode) {
        // A failed query leaves the stored flag and check time as they were.
        stopSelf();
    }

    @Override
    public void onPurchaseFail(int errorCode) {

    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    @Override
    public void onConsumeFinished(String token, int result) {

    }

    private int getPurchaseState(Purchase purchase) {
        try {
            // The state is read from the purchase's original JSON by key.
            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
            return jsonObject.optInt("purchaseState");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
