/*
 * Sends a custom click across the binder: the ad's binder is written first, the string second, and
 * then transaction code 1 is sent.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CustomClickListenerProxy extends BinderProxy implements CustomClickListener {
    CustomClickListenerProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String str) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // This write order must match the stub, which reads the binder before the string.
        ParcelUtils.writeStrongInterface(parcel, nativeCustomTemplateAd);
        parcel.writeString(str);
        transactAndReadExceptionReturnVoid(1, parcel);
    }
}
