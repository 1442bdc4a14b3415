/*
 * Callback interface that reports a click on a custom template ad, along with a string argument.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface CustomClickListener extends IInterface {
    void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String str) throws RemoteException;
}
