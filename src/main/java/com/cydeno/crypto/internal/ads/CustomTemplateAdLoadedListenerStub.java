/*
 * Receiving side of the custom-template-ad-loaded callback. asCustomTemplateAdLoadedListener maps
 * a binder to a local listener or a proxy, and dispatchTransaction decodes a code 1 parcel into
 * the ad and calls onCustomTemplateAdLoaded.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CustomTemplateAdLoadedListenerStub extends BinderStub implements CustomTemplateAdLoadedListener {
    public CustomTemplateAdLoadedListenerStub() {
        super("com.cydeno.b.b.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    public static CustomTemplateAdLoadedListener asCustomTemplateAdLoadedListener(IBinder binder) {
        // A null binder maps to a null listener rather than to a proxy around nothing.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        if (queryLocalInterface instanceof CustomTemplateAdLoadedListener) {
            return (CustomTemplateAdLoadedListener) queryLocalInterface;
        }
        return new CustomTemplateAdLoadedListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 is the only one this listener defines; any other code returns false as unhandled.
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        NativeCustomTemplateAd nativeCustomTemplateAd;
        if (binder == null) {
            nativeCustomTemplateAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.INativeCustomTemplateAd");
            // The ad's own descriptor is checked here, not this listener's, because the binder
            // carries a NativeCustomTemplateAd.
            nativeCustomTemplateAd = queryLocalInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) queryLocalInterface : new NativeCustomTemplateAdProxy(binder);
        }
        onCustomTemplateAdLoaded(nativeCustomTemplateAd);
        // The no-exception header is written only after the callback returns, so a throw from
        // onCustomTemplateAdLoaded leaves it unwritten.
        reply.writeNoException();
        return true;
    }
}
