/*
 * Tests the ad listener binder pairs under Robolectric: a proxy writes an interface token and
 * arguments into a Parcel and calls transact, and the matching stub checks the token, reads the
 * arguments and calls its own method. The tests check that a click reaches the stub with the same
 * ad object and that a wrong token is refused before any call. They also check that unknown codes
 * go to Binder's default handling and that unified native ad answers come back through the reply
 * Parcel.
 */
package com.cydeno.crypto.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerBinderTest {

    /**
     * unknownCodesFallThroughToBinder writes this descriptor as the token and expects the
     * interface query to return it.
     */
    private static final String CLICK = "com.cydeno.b.b.ads.internal.formats.client.IOnCustomClickListener";

    /**
     * Attaches its own descriptor, so after crossing the binder it is found again locally and the
     * stub receives this same instance.
     */
    private static final class TemplateAd extends Binder implements NativeCustomTemplateAd {
        TemplateAd() {
            attachInterface(this, "com.cydeno.b.b.ads.internal.formats.client.INativeCustomTemplateAd");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Records each click as two entries, ad then name, so a test can check both what arrived and
     * that nothing did.
     */
    private static final class ClickStub extends CustomClickListenerStub {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onCustomClick(NativeCustomTemplateAd ad, String name) {
            calls.add(ad);
            calls.add(name);
        }
    }

    @Test
    public void proxyCallArrivesAtTheListenerBehindTheStub() throws Exception {
        ClickStub stub = new ClickStub();
        TemplateAd ad = new TemplateAd();

        // The proxy gets the stub directly as its binder, so transact runs the stub's dispatch in
        // the same process.
        new CustomClickListenerProxy(stub).onCustomClick(ad, "headline");

        assertEquals(2, stub.calls.size());
        assertSame(ad, stub.calls.get(0));
        assertEquals("headline", stub.calls.get(1));
    }

    @Test
    public void callWithAnotherInterfaceTokenIsRefused() throws Exception {
        ClickStub stub = new ClickStub();
        try {
            // Same code 1, but the token names the content ad listener.
            new ContentAdLoadedListenerProxy(stub).onContentAdLoaded(null);
            fail("token of another interface accepted");
        } catch (SecurityException expected) {
            // A mismatched token throws SecurityException before any argument is read, so calls
            // stays empty.
            assertTrue(stub.calls.isEmpty());
        }
    }

    @Test
    public void unknownCodesFallThroughToBinder() throws Exception {
        ClickStub stub = new ClickStub();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(CLICK);
        // The click stub does not handle code 2, so transact returns false and no listener method
        // runs.
        assertFalse(stub.transact(2, data, reply, 0));
        assertTrue(stub.calls.isEmpty());

        // Binder's own codes still answer: the interface query returns the descriptor.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(CLICK, reply.readString());
    }

    @Test
    public void unifiedNativeAdAnswersComeBackThroughTheReply() throws Exception {
        final List<Object> seen = new ArrayList<>();
        // Each method gives a fixed answer; only the headline, star rating, impression and
        // unconfirmed-click methods are exercised.
        UnifiedNativeAdStub stub = new UnifiedNativeAdStub() {
            @Override public String getHeadline() { return "headline"; }
            @Override public List getImages() { return null; }
            @Override public String getBody() { return null; }
            @Override public android.os.IInterface getIcon() { return null; }
            @Override public String getCallToAction() { return null; }
            @Override public String getAdvertiser() { return null; }
            @Override public double getStarRating() { return 4.5; }
            @Override public String getStore() { return null; }
            @Override public String getPrice() { return null; }
            @Override public android.os.IInterface getVideoController() { return null; }
            @Override public String getMediationAdapterClassName() { return null; }
            @Override public void destroy() { }
            @Override public android.os.IInterface getMediaView() { return null; }
            @Override public void performClick(Bundle bundle) { }
            @Override public boolean recordImpression(Bundle bundle) { seen.add(bundle.getString("k")); return true; }
            @Override public void reportTouchEvent(Bundle bundle) { }
            @Override public android.os.IInterface getAdChoicesContent() { return null; }
            @Override public android.os.IInterface getVideoMediaView() { return null; }
            @Override public Bundle getExtras() { return null; }
            @Override public void setUnconfirmedClickListener(UnconfirmedClickListener listener) { seen.add(listener); }
            @Override public void cancelUnconfirmedClick() { }
        };
        // Every call on ad goes through the proxy, a Parcel and the stub, and any answer comes
        // back in the reply.
        UnifiedNativeAd ad = new UnifiedNativeAdProxy(stub);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");

        assertEquals("headline", ad.getHeadline());
        assertEquals(4.5, ad.getStarRating(), 0);
        // The Bundle is written into the Parcel and rebuilt for the stub, which records its "k"
        // value, v.
        assertTrue(ad.recordImpression(bundle));
        // A null Bundle from the stub must arrive as null, not as an empty Bundle.
        assertNull(ad.getExtras());
        // A null listener passes through and is recorded as null, which gives the final list [v,
        // null].
        ad.setUnconfirmedClickListener(null);
        assertEquals("[v, null]", seen.toString());
    }
}
