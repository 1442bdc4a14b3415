/*
 * Runnable that, when run, passes its stored zzjj and zzxq to zza on the zzahn it was built with.
 */
package com.cydeno.b.b.internal.ads;

final class zzaho implements Runnable {

    private final zzahn zzclv;
    private final zzjj zzyh;
    private final zzxq zzclu;

    zzaho(zzahn loader, zzjj request, zzxq listener) {
        this.zzclv = loader;
        this.zzyh = request;
        this.zzclu = listener;
    }

    @Override
    public final void run() {
        zzclv.zza(zzyh, zzclu);
    }
}
