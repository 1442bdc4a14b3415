package com.cydeno.b.b.internal.ads;

import android.os.IInterface;

/**
 * A rewarded video's reward item, passed across a binder.
 */
public interface zzagu extends IInterface {
}
