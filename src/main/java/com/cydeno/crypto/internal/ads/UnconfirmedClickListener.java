/*
 * Callback interface that reports an unconfirmed click with a string, or the cancellation of one.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface UnconfirmedClickListener extends IInterface {
    void onUnconfirmedClickCancelled() throws RemoteException;

    void onUnconfirmedClickReceived(String str) throws RemoteException;
}
