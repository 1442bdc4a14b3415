/*
 * Declares the calls a unified native ad answers; every method throws RemoteException since the ad
 * may live in another process. UnifiedNativeAdProxy implements it by sending each call as one
 * binder transaction under its own code.
 */
package com.cydeno.crypto.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * A loaded unified native ad: its assets, click and impression reporting, and the unconfirmed
 * click listener. Views and controllers come back as the interface of their binder.
 */
public interface UnifiedNativeAd extends IInterface {
    String getHeadline() throws RemoteException;

    List getImages() throws RemoteException;

    String getBody() throws RemoteException;

    IInterface getIcon() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    IInterface getVideoController() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    void destroy() throws RemoteException;

    IInterface getMediaView() throws RemoteException;

    void performClick(Bundle bundle) throws RemoteException;

    /**
     * Returns whether the other side reported the impression as recorded.
     */
    boolean recordImpression(Bundle bundle) throws RemoteException;

    void reportTouchEvent(Bundle bundle) throws RemoteException;

    IInterface getAdChoicesContent() throws RemoteException;

    IInterface getVideoMediaView() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    /**
     * The listener travels as its binder, so the other side can call back into this process.
     */
    void setUnconfirmedClickListener(UnconfirmedClickListener unconfirmedClickListener) throws RemoteException;

    void cancelUnconfirmedClick() throws RemoteException;
}
