/*
 * Receiving side of the custom click callback: asCustomClickListener picks a local listener or a
 * proxy for a binder, and dispatchTransaction decodes code 1 into a call to onCustomClick.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CustomClickListenerStub extends BinderStub implements CustomClickListener {
    public CustomClickListenerStub() {
        super("com.cydeno.b.b.ads.internal.formats.client.IOnCustomClickListener");
    }

    public static CustomClickListener asCustomClickListener(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A same-process listener found under this descriptor is used directly; otherwise calls go
        // through a new proxy.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.IOnCustomClickListener");
        if (queryLocalInterface instanceof CustomClickListener) {
            return (CustomClickListener) queryLocalInterface;
        }
        return new CustomClickListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        NativeCustomTemplateAd nativeCustomTemplateAd;
        // A null binder gives a null ad; otherwise the ad is the local object or a
        // NativeCustomTemplateAdProxy.
        if (binder == null) {
            nativeCustomTemplateAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.INativeCustomTemplateAd");
            nativeCustomTemplateAd = queryLocalInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) queryLocalInterface : new NativeCustomTemplateAdProxy(binder);
        }
        // The ad binder was read above, so the string is read second, matching the proxy's write
        // order; reading them in the other order would misparse the parcel.
        onCustomClick(nativeCustomTemplateAd, data.readString());
        reply.writeNoException();
        return true;
    }
}
