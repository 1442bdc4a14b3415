package com.cydeno.crypto.internal.ads;

import android.os.IInterface;

/**
 * A loaded content ad, passed across a binder.
 */
public interface NativeContentAd extends IInterface {
}
