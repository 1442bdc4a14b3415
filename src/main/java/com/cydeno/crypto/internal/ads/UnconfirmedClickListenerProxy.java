/*
 * Client-side sender for unconfirmed click events, with a separate transaction code for each
 * method: 1 for a received click and its string, 2 for a cancellation.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UnconfirmedClickListenerProxy extends BinderProxy implements UnconfirmedClickListener {
    UnconfirmedClickListenerProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    public final void onUnconfirmedClickCancelled() throws RemoteException {
        // A cancellation carries no arguments, so the parcel from obtainAndWriteInterfaceToken is
        // sent with nothing further written to it.
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onUnconfirmedClickReceived(String str) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        parcel.writeString(str);
        transactAndReadExceptionReturnVoid(1, parcel);
    }
}
