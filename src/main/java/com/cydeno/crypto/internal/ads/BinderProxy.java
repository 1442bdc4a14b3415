package com.cydeno.crypto.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of a listener interface: writes the interface token, sends the call over the
 * remote binder and rethrows an exception the other side reported.
 */
public class BinderProxy implements IInterface {

    private final IBinder remote;

    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        // The token goes first because the receiver checks it before reading any argument.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Returns the reply, positioned after the exception header; the caller recycles it.
     */
    protected Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows an exception the other side wrote into the reply.
            reply.readException();
        } catch (RuntimeException e) {
            // The reply never reaches a caller on this path, so it is recycled here.
            reply.recycle();
            throw e;
        } finally {
            // data is recycled on every path, so callers must not touch it after this call.
            data.recycle();
        }
        return reply;
    }

    protected void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
        // For calls with no result the reply only carries the exception header.
        transactAndReadException(code, data).recycle();
    }
}
