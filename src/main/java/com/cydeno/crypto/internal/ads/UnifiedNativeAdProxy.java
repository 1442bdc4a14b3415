/*
 * Implements every UnifiedNativeAd call as one binder transaction with its own code, from 2 to 22.
 * Getters send only the interface token and read one value from the reply, while calls that take a
 * bundle write it behind a null flag. Three private helpers cover the repeated shapes: string
 * replies, binder replies and bundle-only requests. Each reply parcel is recycled once its value
 * is read, and BinderProxy recycles each request.
 */
package com.cydeno.crypto.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Sending side of the unified native ad; codes and reply layout follow UnifiedNativeAdStub.
 */
final class UnifiedNativeAdProxy extends BinderProxy implements UnifiedNativeAd {
    UnifiedNativeAdProxy(IBinder iBinder) {
        // This descriptor is written as the interface token of every call and must match the
        // receiving stub's.
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.IUnifiedNativeAd");
    }

    /**
     * Sends a call with no arguments and returns the single string in its reply; the value is read
     * before the reply is recycled, because recycling hands the parcel back to the pool.
     */
    private String readString(int code) throws RemoteException {
        Parcel reply = transactAndReadException(code, obtainAndWriteInterfaceToken());
        String value = reply.readString();
        reply.recycle();
        return value;
    }

    // The other side's interface is not known here, so its binder comes back behind a plain proxy.
    private IInterface readInterface(int code) throws RemoteException {
        Parcel reply = transactAndReadException(code, obtainAndWriteInterfaceToken());
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        // A null binder stays null, so callers can tell an absent view or controller from a
        // present one.
        return binder == null ? null : new BinderProxy(binder, null);
    }

    /**
     * Writes the bundle behind a 0 or 1 flag through ParcelUtils, so a null bundle is sent as just
     * the flag 0.
     */
    private void sendBundle(int code, Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        transactAndReadExceptionReturnVoid(code, data);
    }

    @Override
    public String getHeadline() throws RemoteException {
        return readString(2);
    }

    @Override
    public List getImages() throws RemoteException {
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        // This proxy's class loader is used to rebuild the list items, so the item types must be
        // loadable from this app's classes.
        List images = reply.readArrayList(getClass().getClassLoader());
        reply.recycle();
        return images;
    }

    @Override
    public String getBody() throws RemoteException {
        return readString(4);
    }

    @Override
    public IInterface getIcon() throws RemoteException {
        return readInterface(5);
    }

    @Override
    public String getCallToAction() throws RemoteException {
        return readString(6);
    }

    @Override
    public String getAdvertiser() throws RemoteException {
        return readString(7);
    }

    @Override
    public double getStarRating() throws RemoteException {
        Parcel reply = transactAndReadException(8, obtainAndWriteInterfaceToken());
        // The reply is read as a raw double with no presence flag.
        double starRating = reply.readDouble();
        reply.recycle();
        return starRating;
    }

    @Override
    public String getStore() throws RemoteException {
        return readString(9);
    }

    @Override
    public String getPrice() throws RemoteException {
        return readString(10);
    }

    @Override
    public IInterface getVideoController() throws RemoteException {
        return readInterface(11);
    }

    @Override
    public String getMediationAdapterClassName() throws RemoteException {
        return readString(12);
    }

    @Override
    public void destroy() throws RemoteException {
        transactAndReadExceptionReturnVoid(13, obtainAndWriteInterfaceToken());
    }

    @Override
    public IInterface getMediaView() throws RemoteException {
        return readInterface(14);
    }

    @Override
    public void performClick(Bundle bundle) throws RemoteException {
        sendBundle(15, bundle);
    }

    @Override
    public boolean recordImpression(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        Parcel reply = transactAndReadException(16, data);
        // Any nonzero int counts as true: 1 or 2 both give true, and 0 gives false.
        boolean recorded = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return recorded;
    }

    @Override
    public void reportTouchEvent(Bundle bundle) throws RemoteException {
        sendBundle(17, bundle);
    }

    @Override
    public IInterface getAdChoicesContent() throws RemoteException {
        return readInterface(18);
    }

    @Override
    public IInterface getVideoMediaView() throws RemoteException {
        return readInterface(19);
    }

    @Override
    public Bundle getExtras() throws RemoteException {
        Parcel reply = transactAndReadException(20, obtainAndWriteInterfaceToken());
        // A 0 flag in the reply gives null; otherwise Bundle.CREATOR rebuilds the extras from the
        // bytes that follow.
        Bundle extras = ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return extras;
    }

    @Override
    public void setUnconfirmedClickListener(UnconfirmedClickListener unconfirmedClickListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // A null listener is sent as a null binder.
        ParcelUtils.writeStrongInterface(data, unconfirmedClickListener);
        transactAndReadExceptionReturnVoid(21, data);
    }

    @Override
    public void cancelUnconfirmedClick() throws RemoteException {
        transactAndReadExceptionReturnVoid(22, obtainAndWriteInterfaceToken());
    }
}
