package com.cydeno.crypto.internal.ads;

import android.os.IInterface;

/**
 * A loaded publisher ad view, passed across a binder.
 */
public interface AdView2 extends IInterface {
}
