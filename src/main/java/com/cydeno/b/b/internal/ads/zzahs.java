/*
 * Mutable builder for zzahq: each setter stores one value and returns this so calls chain, and
 * zzpd copies the current values into a new zzahq. Unset fields keep Java defaults, zero or null.
 */
package com.cydeno.b.b.internal.ads;

public final class zzahs {

    int mErrorCode;

    String zzbth;

    String zzcly;

    long zzclz;

    public final zzahs zzad(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public final zzahs zzcc(String requestId) {
        this.zzbth = requestId;
        return this;
    }

    public final zzahs zzcd(String errorMessage) {
        this.zzcly = errorMessage;
        return this;
    }

    public final zzahs zzg(long timestamp) {
        this.zzclz = timestamp;
        return this;
    }

    public final zzahq zzpd() {
        return new zzahq(this);
    }
}
