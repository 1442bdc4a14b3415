/*
 * Server side of the unified native ad interface: dispatchTransaction decodes each incoming
 * transaction code, calls the matching abstract method of the subclass, and writes that method's
 * result. The getters take no arguments; performClick, recordImpression and reportTouchEvent each
 * read a Bundle, and code 21 reads a listener binder. Each reply holds the no-exception header
 * first and then the value, if there is one, so a client must read them in that order. Code 1, and
 * any code above 22, falls to the default and returns false.
 */
package com.cydeno.crypto.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class UnifiedNativeAdStub extends BinderStub implements UnifiedNativeAd {
    public UnifiedNativeAdStub() {
        super("com.cydeno.b.b.ads.internal.formats.client.IUnifiedNativeAd");
    }

    // Each transaction code maps to one method of the remote interface; unknown codes are not handled.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Every case calls its method before it writes the header, so if the method throws,
        // nothing has been written to the reply yet.
        switch (code) {
            case 2:
                String headline = getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                break;
            case 3:
                // writeList writes each element by its runtime type, so the elements must be types
                // that Parcel can write, or the write fails.
                List images = getImages();
                reply.writeNoException();
                reply.writeList(images);
                break;
            case 4:
                String body = getBody();
                reply.writeNoException();
                reply.writeString(body);
                break;
            case 5:
                IInterface icon = getIcon();
                reply.writeNoException();
                // Interface-typed results are sent as strong binders, so the client can call back
                // into the returned object.
                ParcelUtils.writeStrongInterface(reply, icon);
                break;
            case 6:
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                break;
            case 7:
                String advertiser = getAdvertiser();
                reply.writeNoException();
                reply.writeString(advertiser);
                break;
            case 8:
                double starRating = getStarRating();
                reply.writeNoException();
                // The rating goes into the parcel as a double, taking eight bytes, and the client
                // must read it back with readDouble.
                reply.writeDouble(starRating);
                break;
            case 9:
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                break;
            case 10:
                String price = getPrice();
                reply.writeNoException();
                reply.writeString(price);
                break;
            case 11:
                IInterface videoController = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, videoController);
                break;
            case 12:
                String mediationAdapterClassName = getMediationAdapterClassName();
                reply.writeNoException();
                reply.writeString(mediationAdapterClassName);
                break;
            case 13:
                // destroy returns nothing, so the reply holds only the header.
                destroy();
                reply.writeNoException();
                break;
            case 14:
                IInterface mediaView = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, mediaView);
                break;
            case 15:
                // The Bundle argument is read through ParcelUtils with Bundle.CREATOR, so the
                // client must write it in the matching form.
                performClick(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 16:
                boolean recordImpression = recordImpression(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                // The boolean result is written through ParcelUtils.writeBoolean, so the client
                // must read it back with the matching helper.
                ParcelUtils.writeBoolean(reply, recordImpression);
                break;
            case 17:
                reportTouchEvent(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 18:
                IInterface adChoicesContent = getAdChoicesContent();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, adChoicesContent);
                break;
            case 19:
                IInterface videoMediaView = getVideoMediaView();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, videoMediaView);
                break;
            case 20:
                Bundle extras = getExtras();
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, extras);
                break;
            case 21:
                IBinder binder = data.readStrongBinder();
                UnconfirmedClickListener unconfirmedClickListener;
                // A null binder passes a null listener to setUnconfirmedClickListener; otherwise
                // either the local listener or an UnconfirmedClickListenerProxy is passed.
                if (binder == null) {
                    unconfirmedClickListener = null;
                } else {
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.cydeno.b.b.ads.internal.formats.client.IUnconfirmedClickListener");
                    unconfirmedClickListener = queryLocalInterface instanceof UnconfirmedClickListener ? (UnconfirmedClickListener) queryLocalInterface : new UnconfirmedClickListenerProxy(binder);
                }
                setUnconfirmedClickListener(unconfirmedClickListener);
                reply.writeNoException();
                break;
            case 22:
                // Like code 13, this takes no arguments and returns no value.
                cancelUnconfirmedClick();
                reply.writeNoException();
                break;
            default:
                // Unhandled codes, code 1 among them, return false without writing to the reply.
                return false;
        }
        return true;
    }
}
