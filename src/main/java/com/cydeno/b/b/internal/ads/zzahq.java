/*
 * Immutable value holding an int code, two strings and a long, all copied from a zzahs builder.
 */
package com.cydeno.b.b.internal.ads;

@zzadh
public final class zzahq {

    public final int errorCode;

    public final String zzbru;

    private final String zzclx;

    public final long zzbub;

    zzahq(zzahs builder) {
        zzclx = builder.zzbth;
        zzbru = builder.zzcly;
        errorCode = builder.mErrorCode;
        zzbub = builder.zzclz;
    }
}
