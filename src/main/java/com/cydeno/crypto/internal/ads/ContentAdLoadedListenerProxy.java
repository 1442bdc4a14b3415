/*
 * Client-side sender for the content-ad-loaded callback: it writes the ad object as a strong
 * interface binder into the parcel and sends it as transaction code 1, which
 * ContentAdLoadedListenerStub dispatches.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ContentAdLoadedListenerProxy extends BinderProxy implements ContentAdLoadedListener {
    ContentAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd nativeContentAd) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(parcel, nativeContentAd);
        transactAndReadExceptionReturnVoid(1, parcel);
    }
}
