/*
 * Client-side sender for the custom-template-ad-loaded callback: it writes the ad as a strong
 * interface binder after the parcel's header and sends transaction code 1, which
 * CustomTemplateAdLoadedListenerStub decodes.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CustomTemplateAdLoadedListenerProxy extends BinderProxy implements CustomTemplateAdLoadedListener {
    CustomTemplateAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(parcel, nativeCustomTemplateAd);
        transactAndReadExceptionReturnVoid(1, parcel);
    }
}
