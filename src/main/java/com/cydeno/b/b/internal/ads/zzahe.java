/*
 * Declares the eight rewarded video callbacks one process can invoke on another; each may fail
 * with RemoteException because the listener can live across a binder.
 */
package com.cydeno.b.b.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Rewarded video listener reached across a binder; zzahf receives, zzahg sends.
 */
public interface zzahe extends IInterface {

    void onRewardedVideoAdLoaded() throws RemoteException;

    void onRewardedVideoAdOpened() throws RemoteException;

    void onRewardedVideoStarted() throws RemoteException;

    void onRewardedVideoAdClosed() throws RemoteException;

    void zza(zzagu rewardItem) throws RemoteException;

    void onRewardedVideoAdLeftApplication() throws RemoteException;

    /**
     * errorCode is passed through unchanged as a parcel int.
     */
    void onRewardedVideoAdFailedToLoad(int errorCode) throws RemoteException;

    void onRewardedVideoCompleted() throws RemoteException;
}
