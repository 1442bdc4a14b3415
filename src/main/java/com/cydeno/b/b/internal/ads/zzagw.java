package com.cydeno.b.b.internal.ads;

import android.os.IBinder;

import com.cydeno.crypto.internal.ads.BinderProxy;

/**
 * A reward item living in another process, reached through its binder.
 */
final class zzagw extends BinderProxy implements zzagu {

    /**
     * Each call through this proxy carries this descriptor as its interface token.
     */
    zzagw(IBinder binder) {
        super(binder, "com.cydeno.b.b.ads.internal.reward.client.IRewardItem");
    }
}
