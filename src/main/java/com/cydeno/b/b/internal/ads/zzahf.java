/*
 * Receives rewarded-video listener calls over Binder: each incoming transaction code is mapped by
 * dispatchTransaction to one listener method that a concrete subclass implements, and an empty
 * no-exception reply is written. The static zzz turns an IBinder into a listener, returning the
 * object in this process when the descriptor lookup finds one and wrapping the binder in a zzahg
 * otherwise.
 */
package com.cydeno.b.b.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzahf extends zzek implements zzahe {

    public zzahf() {
        // The same descriptor string is used by the lookup in zzz below.
        super("com.cydeno.b.b.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    public static zzahe zzz(IBinder binder) {
        // A null binder gives null, not a wrapper around nothing.
        if (binder == null) return null;
        IInterface iInterface =
                binder.queryLocalInterface("com.cydeno.b.b.ads.internal.reward.client.IRewardedVideoAdListener");
        if (iInterface instanceof zzahe) {
            return (zzahe) iInterface;
        }
        return new zzahg(binder);
    }

    @Override
    protected final boolean dispatchTransaction(
            int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 8 each call one callback; any other code falls through to return false,
        // reporting the transaction as not handled here.
        switch (code) {
            case 1:
                onRewardedVideoAdLoaded();
                reply.writeNoException();
                return true;
            case 2:
                onRewardedVideoAdOpened();
                reply.writeNoException();
                return true;
            case 3:
                onRewardedVideoStarted();
                reply.writeNoException();
                return true;
            case 4:
                onRewardedVideoAdClosed();
                reply.writeNoException();
                return true;
            case 5: {
                // Resolve the reward item binder to a local object or a proxy
                IBinder rewardBinder = data.readStrongBinder();
                zzagu rewardItem;
                // A null binder in the parcel passes a null reward item to zza.
                if (rewardBinder == null) {
                    rewardItem = null;
                } else {
                    IInterface rewardInterface =
                            rewardBinder.queryLocalInterface("com.cydeno.b.b.ads.internal.reward.client.IRewardItem");
                    rewardItem = rewardInterface instanceof zzagu
                            ? (zzagu) rewardInterface
                            : new zzagw(rewardBinder);
                }
                zza(rewardItem);
                reply.writeNoException();
                return true;
            }
            case 6:
                onRewardedVideoAdLeftApplication();
                reply.writeNoException();
                return true;
            case 7:
                // Only code 7 reads a payload, a single int taken from data before the callback
                // runs.
                onRewardedVideoAdFailedToLoad(data.readInt());
                reply.writeNoException();
                return true;
            case 8:
                onRewardedVideoCompleted();
                reply.writeNoException();
                return true;
        }
        return false;
    }
}
