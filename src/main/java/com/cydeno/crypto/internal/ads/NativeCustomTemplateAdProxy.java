package com.cydeno.crypto.internal.ads;

import android.os.IBinder;

/**
 * A NativeCustomTemplateAd living in another process, reached through its binder.
 */
final class NativeCustomTemplateAdProxy extends BinderProxy implements NativeCustomTemplateAd {
    /**
     * Each call through this proxy carries this descriptor as its token.
     */
    NativeCustomTemplateAdProxy(IBinder iBinder) {
        super(iBinder, "com.cydeno.b.b.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
