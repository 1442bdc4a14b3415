/*
 * Callback interface that delivers a loaded ad view together with an IObjectWrapper, both sent
 * over binder as interfaces.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.cydeno.crypto.dynamic.IObjectWrapper;

public interface PublisherAdViewLoadedListener extends IInterface {
    void onPublisherAdViewLoaded(AdView2 adView2, IObjectWrapper iObjectWrapper) throws RemoteException;
}
