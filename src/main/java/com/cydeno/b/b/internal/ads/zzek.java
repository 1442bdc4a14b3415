package com.cydeno.b.b.internal.ads;

import com.cydeno.crypto.internal.ads.BinderStub;

/**
 * Receiving side of a binder interface: token check and dispatch come from {@link BinderStub}.
 */
public abstract class zzek extends BinderStub {

    /**
     * Every incoming call's token must equal this descriptor.
     */
    protected zzek(String descriptor) {
        super(descriptor);
    }
}
