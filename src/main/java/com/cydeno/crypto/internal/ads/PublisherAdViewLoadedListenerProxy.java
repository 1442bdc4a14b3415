/*
 * Client-side sender for the ad-view-loaded callback: the ad view and the wrapper are written as
 * strong interface binders, in that order, and sent as transaction code 1.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydeno.crypto.dynamic.IObjectWrapper;

public final class PublisherAdViewLoadedListenerProxy extends BinderProxy implements PublisherAdViewLoadedListener {
    PublisherAdViewLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override
    public final void onPublisherAdViewLoaded(AdView2 adView2, IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // The stub reads both binders in this same order, so swapping these writes would swap the
        // objects on the other side.
        ParcelUtils.writeStrongInterface(parcel, adView2);
        ParcelUtils.writeStrongInterface(parcel, iObjectWrapper);
        transactAndReadExceptionReturnVoid(1, parcel);
    }
}
