/*
 * Converts an IBinder received in a transaction into an AdView2. A null binder gives null, an
 * in-process AdView2 is returned as is, and any other binder is wrapped in a proxy.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a binder received in a transaction back into an {@link AdView2}.
 */
public final class AdViewHelper {

    static final String DESCRIPTOR = "com.cydeno.crypto.internal.ads.AdView2";

    private AdViewHelper() {
    }

    public static AdView2 asAdView2(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder lives in this process, which
        // avoids a proxy round trip for local calls.
        IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface instanceof AdView2) {
            return (AdView2) queryLocalInterface;
        }
        return new Proxy(binder);
    }

    private static final class Proxy extends BinderProxy implements AdView2 {
        Proxy(IBinder iBinder) {
            super(iBinder, DESCRIPTOR);
        }
    }
}
