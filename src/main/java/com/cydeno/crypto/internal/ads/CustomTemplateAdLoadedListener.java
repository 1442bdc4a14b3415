/*
 * Callback interface that delivers a loaded custom template ad, passed over binder as an
 * interface.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface CustomTemplateAdLoadedListener extends IInterface {
    void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) throws RemoteException;
}
