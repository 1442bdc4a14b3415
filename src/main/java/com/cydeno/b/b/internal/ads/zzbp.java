package com.cydeno.b.b.internal.ads;

/**
 * One pass over a shared {@link zzbn}.
 */
interface zzbp {

    /**
     * Reads input and writes output; state between passes stays in zzbn.
     */
    void zza(byte[] input, byte[] output);
}
