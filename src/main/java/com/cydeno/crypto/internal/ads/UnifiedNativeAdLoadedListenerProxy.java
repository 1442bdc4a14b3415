/*
 * Client-side sender for the unified-native-ad-loaded callback: the ad is written as a strong
 * interface binder and sent as transaction code 1, which UnifiedNativeAdLoadedListenerStub
 * decodes.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UnifiedNativeAdLoadedListenerProxy extends BinderProxy implements UnifiedNativeAdLoadedListener {
    UnifiedNativeAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(parcel, unifiedNativeAd);
        transactAndReadExceptionReturnVoid(1, parcel);
    }
}
