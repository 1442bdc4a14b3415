package com.cydeno.crypto.internal.ads;

import android.os.IBinder;

/**
 * A NativeContentAd living in another process, reached through its binder.
 */
final class NativeContentAdProxy extends BinderProxy implements NativeContentAd {
    /**
     * Each call carries this descriptor as its interface token.
     */
    NativeContentAdProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.INativeContentAd");
    }
}
