/*
 * Receiving side of the ad-view-loaded callback: asPublisherAdViewLoadedListener maps a binder to
 * a local listener or a proxy, and dispatchTransaction turns a code 1 parcel back into an ad view
 * and a wrapper.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydeno.crypto.dynamic.IObjectWrapper;

public abstract class PublisherAdViewLoadedListenerStub extends BinderStub implements PublisherAdViewLoadedListener {
    public PublisherAdViewLoadedListenerStub() {
        super("com.cydeno.b.b.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    public static PublisherAdViewLoadedListener asPublisherAdViewLoadedListener(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        if (queryLocalInterface instanceof PublisherAdViewLoadedListener) {
            return (PublisherAdViewLoadedListener) queryLocalInterface;
        }
        return new PublisherAdViewLoadedListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // Java evaluates arguments left to right, so the ad view binder is read before the wrapper
        // binder, matching the proxy's write order; AdViewHelper and IObjectWrapper.Stub convert
        // each binder.
        onPublisherAdViewLoaded(AdViewHelper.asAdView2(data.readStrongBinder()), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
