package com.cydeno.b.b.internal.ads;

/**
 * Loads a rewarded video for a request; zzaho runs the load later.
 */
interface zzahn {

    /**
     * Takes the request and the listener that the load reports to.
     */
    void zza(zzjj request, zzxq listener);
}
