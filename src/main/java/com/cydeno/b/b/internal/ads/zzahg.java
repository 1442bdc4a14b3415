/*
 * Forwards each rewarded video callback to a remote binder. Every call writes the interface token,
 * adds its one argument if it has one, and sends it under a fixed transaction code from 1 to 8
 * through BinderProxy. BinderProxy recycles the parcels and rethrows an exception the other side
 * reported. The receiving side decodes calls by the same numbering, so renumbering a code here
 * sends the call to the wrong method over there.
 */
package com.cydeno.b.b.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydeno.crypto.internal.ads.BinderProxy;
import com.cydeno.crypto.internal.ads.ParcelUtils;

/**
 * Sending side of the rewarded video listener; codes follow zzahf.
 */
final class zzahg extends BinderProxy implements zzahe {

    zzahg(IBinder binder) {
        // This descriptor is written as the interface token of every call and must match the
        // receiver's, or its token check rejects the call.
        super(binder, "com.cydeno.b.b.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    @Override
    public final void onRewardedVideoAdLoaded() throws RemoteException {
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onRewardedVideoAdOpened() throws RemoteException {
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onRewardedVideoStarted() throws RemoteException {
        transactAndReadExceptionReturnVoid(3, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onRewardedVideoAdClosed() throws RemoteException {
        transactAndReadExceptionReturnVoid(4, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void zza(zzagu rewardItem) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // A null reward item is written as a null binder rather than skipped, so the parcel layout
        // stays the same either way.
        ParcelUtils.writeStrongInterface(data, rewardItem);
        transactAndReadExceptionReturnVoid(5, data);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() throws RemoteException {
        transactAndReadExceptionReturnVoid(6, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(errorCode);
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override
    public final void onRewardedVideoCompleted() throws RemoteException {
        transactAndReadExceptionReturnVoid(8, obtainAndWriteInterfaceToken());
    }
}
