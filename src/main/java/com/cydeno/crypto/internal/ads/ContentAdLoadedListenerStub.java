/*
 * Receiving side of the content-ad-loaded callback. asContentAdLoadedListener turns a raw binder
 * into a listener, and dispatchTransaction unpacks code 1 parcels from the proxy and calls the
 * subclass's onContentAdLoaded with the rebuilt ad.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ContentAdLoadedListenerStub extends BinderStub implements ContentAdLoadedListener {
    public ContentAdLoadedListenerStub() {
        super("com.cydeno.b.b.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    public static ContentAdLoadedListener asContentAdLoadedListener(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A listener that lives in this process is returned as is, so calls stay direct; any other
        // binder is wrapped in a proxy that transacts.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.IOnContentAdLoadedListener");
        if (queryLocalInterface instanceof ContentAdLoadedListener) {
            return (ContentAdLoadedListener) queryLocalInterface;
        }
        return new ContentAdLoadedListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 is the only one handled; returning false reports any other code as unhandled.
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        NativeContentAd nativeContentAd;
        // A null binder in the parcel yields a null ad instead of a proxy around nothing.
        if (binder == null) {
            nativeContentAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.INativeContentAd");
            nativeContentAd = queryLocalInterface instanceof NativeContentAd ? (NativeContentAd) queryLocalInterface : new NativeContentAdProxy(binder);
        }
        onContentAdLoaded(nativeContentAd);
        reply.writeNoException();
        return true;
    }
}
