/*
 * Receiving side of the unified-native-ad-loaded callback: asUnifiedNativeAdLoadedListener maps a
 * binder to a local listener or a proxy, and dispatchTransaction rebuilds the ad from a code 1
 * parcel and calls onUnifiedNativeAdLoaded.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UnifiedNativeAdLoadedListenerStub extends BinderStub implements UnifiedNativeAdLoadedListener {
    public UnifiedNativeAdLoadedListenerStub() {
        super("com.cydeno.b.b.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    public static UnifiedNativeAdLoadedListener asUnifiedNativeAdLoadedListener(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A local match means the object lives in this process and can be called directly;
        // otherwise a proxy forwards each call through the binder.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        if (queryLocalInterface instanceof UnifiedNativeAdLoadedListener) {
            return (UnifiedNativeAdLoadedListener) queryLocalInterface;
        }
        return new UnifiedNativeAdLoadedListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        UnifiedNativeAd unifiedNativeAd;
        // A null binder yields a null ad; a non-null one becomes the local UnifiedNativeAd or a
        // UnifiedNativeAdProxy.
        if (binder == null) {
            unifiedNativeAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.IUnifiedNativeAd");
            unifiedNativeAd = queryLocalInterface instanceof UnifiedNativeAd ? (UnifiedNativeAd) queryLocalInterface : new UnifiedNativeAdProxy(binder);
        }
        onUnifiedNativeAdLoaded(unifiedNativeAd);
        // The header is written after the callback and nothing follows it, so the reply carries
        // only the no-exception marker.
        reply.writeNoException();
        return true;
    }
}
