/*
 * Callback interface that delivers a loaded unified native ad object over binder.
 */
package com.cydeno.crypto.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface UnifiedNativeAdLoadedListener extends IInterface {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) throws RemoteException;
}
