package com.cydeno.crypto.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Called once a content ad has finished loading.
 */
public interface ContentAdLoadedListener extends IInterface {
    /**
     * The ad arrives as an IInterface and may live in another process.
     */
    void onContentAdLoaded(NativeContentAd nativeContentAd) throws RemoteException;
}
