package com.cydeno.crypto.internal.ads;

import android.os.IInterface;

/**
 * A loaded custom template ad, passed across a binder.
 */
public interface NativeCustomTemplateAd extends IInterface {
}
