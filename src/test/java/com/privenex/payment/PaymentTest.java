package com.privenex.payment;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.drameno.c.module.billing.BillingConstants;
import com.fenvidor.office.document.docxreader.R;
import com.office_i.billingclient.api.BillingClient;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = PaymentTest.TmpApp.class)
public class PaymentTest {
    public static class TmpApp extends Application { @Override public void onCreate() { super.onCreate(); com.drameno.g.remoteconfig.FirebaseRemoteConfigModule.getInstance().fetchConfig(this); } } // TEMP

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        BillingClient.reset();
    }

    private Button openPayment() {
        ActPayment activity = Robolectric.buildActivity(ActPayment.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.purchase);
    }

    /** The service the app's start launched, run to its end. */
    private ServiceController<PaymentCheckService> runStartedCheck() {
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(PaymentCheckService.class.getName(), started.getComponent().getClassName());
        ServiceController<PaymentCheckService> service = Robolectric.buildService(PaymentCheckService.class, started).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        return service;
    }

    @Test
    public void buyingThroughTheStoreMakesTheAppAdFree() {
        BillingClient.addProduct(BillingConstants.SKU_REMOVE_ADS, "$1.99");
        Button purchase = openPayment();
        assertEquals("Buy now $1.99", purchase.getText().toString());

        BillingClient.approveNextPurchase();
        purchase.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Purchased", purchase.getText().toString());
        assertFalse(purchase.isEnabled());
        assertTrue(PoLinkServiceUtil.isAdFreeUser(mApp));
    }

    @Test
    public void startCheckResetsAUserTheStoreNoLongerLists() {
        PreferencesUtil.setAppPreferencesBool(mApp, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
        ServiceController<PaymentCheckService> service = runStartedCheck();

        assertFalse(PoLinkServiceUtil.isAdFreeUser(mApp));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void startCheckKeepsADiscountBuyer() {
        PreferencesUtil.setAppPreferencesBool(mApp, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
        BillingClient.recordPurchase(BillingConstants.SKU_REMOVE_ADS_DISCOUNT);
        runStartedCheck();

        assertTrue(PoLinkServiceUtil.isAdFreeUser(mApp));
    }

    @Test
    public void unpaidByDefaultWithNothingToBuy() {
        Button purchase = openPayment();

        assertFalse(purchase.isEnabled());
        assertFalse(PoLinkServiceUtil.isAdFreeUser(mApp));
    }

    @Test
    public void cancelledPurchaseLeavesTheAppUnpaid() {
        BillingClient.addProduct(BillingConstants.SKU_REMOVE_ADS, "$1.99");
        Button purchase = openPayment();
        purchase.performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(purchase.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(PoLinkServiceUtil.isAdFreeUser(mApp));
    }
}
