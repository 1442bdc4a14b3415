package com.privenex.payment;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.drameno.c.module.billing.BillingConstants;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.fragment.FmtHomeNavigator;
import com.drameno.h.launcher.ActLauncher;
import com.fenvidor.office.document.docxreader.R;
import com.android.billingclient.api.BillingClient;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import org.junit.After;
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

/**
 * The home screen's ad-free banner opens the purchase screen, and a purchase the store records
 * makes the app ad-free. The re-check the app's start launches resets a user the store no
 * longer lists and keeps a buyer of the discounted product. The store stand-in is unpaid until a
 * test's own call says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * The application under test, where preferences are written and started services are read.
     */
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Resetting before each test as well keeps products and purchases from an earlier test
        // class out.
        BillingClient.reset();
    }

    @After
    public void tearDown() {
        // The stand-in's store is static; later tests start from an empty, unpaid one.
        BillingClient.reset();
    }

    /**
     * Checks that the intent targets ActPayment, builds the screen and idles so queued store
     * replies update the button before it is returned.
     */
    private Button openPayment(Intent intent) {
        assertEquals(ActPayment.class.getName(), intent.getComponent().getClassName());
        ActPayment activity = Robolectric.buildActivity(ActPayment.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.purchase);
    }

    /** The service the app's start launched, run to its end. */
    private ServiceController<PaymentCheckService> runStartedCheck() {
        // Takes the service started when the application was created for this test.
        // startCommand(0, 1) passes flags 0 and start id 1, and the idle lets the check finish.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(PaymentCheckService.class.getName(), started.getComponent().getClassName());
        ServiceController<PaymentCheckService> service = Robolectric.buildService(PaymentCheckService.class, started).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        return service;
    }

    @Test
    public void adFreeBannerOpensPaymentAndABuyRemovesTheBanner() {
        BillingClient.addProduct(BillingConstants.SKU_REMOVE_ADS, "$1.99");
        // Goes from the launcher to home, as a real start does.
        Intent toHome = shadowOf(Robolectric.buildActivity(ActLauncher.class).setup().get()).getNextStartedActivity();
        ActNHome home = Robolectric.buildActivity(ActNHome.class, toHome).setup().get();
        shadowOf(getMainLooper()).idle();
        View banner = home.findViewById(R.id.adFreeBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        Button purchase = openPayment(shadowOf(home).getNextStartedActivity());
        assertEquals("Buy now $1.99", purchase.getText().toString());
        BillingClient.approveNextPurchase();
        purchase.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Purchased", purchase.getText().toString());
        assertFalse(purchase.isEnabled());
        assertTrue(PoLinkServiceUtil.isAdFreeUser(mApp));
        // Back home, the drawer hides the banner the next time it opens.
        ((FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG)).onNavigatorOpened();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void startCheckResetsAUserTheStoreNoLongerLists() {
        // The flag is saved before the service is built, so the check sees a paid user whom the
        // store must confirm.
        PreferencesUtil.setAppPreferencesBool(mApp, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
        ServiceController<PaymentCheckService> service = runStartedCheck();

        assertFalse(PoLinkServiceUtil.isAdFreeUser(mApp));
        // The service stops itself once the check is done.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void startCheckKeepsADiscountBuyer() {
        PreferencesUtil.setAppPreferencesBool(mApp, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
        // A recorded purchase of the discount product alone keeps the flag set.
        BillingClient.recordPurchase(BillingConstants.SKU_REMOVE_ADS_DISCOUNT);
        runStartedCheck();

        assertTrue(PoLinkServiceUtil.isAdFreeUser(mApp));
    }

    @Test
    public void unpaidByDefaultWithNothingToBuy() {
        Button purchase = openPayment(new Intent(mApp, ActPayment.class));

        // With no product added, the button stays disabled.
        assertFalse(purchase.isEnabled());
        assertFalse(PoLinkServiceUtil.isAdFreeUser(mApp));
    }

    @Test
    public void cancelledPurchaseLeavesTheAppUnpaid() {
        BillingClient.addProduct(BillingConstants.SKU_REMOVE_ADS, "$1.99");
        Button purchase = openPayment(new Intent(mApp, ActPayment.class));
        // No approval was set, so the purchase comes back cancelled.
        purchase.performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(purchase.isEnabled());
        // A cancel shows no error dialog and leaves the button enabled again.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(PoLinkServiceUtil.isAdFreeUser(mApp));
    }

    @Test
    public void failedPurchaseShowsTheErrorAndItsThirdButtonOpensSupport() {
        BillingClient.addProduct(BillingConstants.SKU_REMOVE_ADS, "$1.99");
        Button purchase = openPayment(new Intent(mApp, ActPayment.class));
        // Resetting removes the product after the screen has loaded it, so the buy request fails.
        BillingClient.reset();
        purchase.performClick();

        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // The error dialog's neutral button starts an ACTION_VIEW activity.
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(mApp).getNextStartedActivity().getAction());
        assertFalse(PoLinkServiceUtil.isAdFreeUser(mApp));
    }
}
