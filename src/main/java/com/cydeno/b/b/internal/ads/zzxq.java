package com.cydeno.b.b.internal.ads;

/**
 * Listener handed along with a deferred load.
 */
public interface zzxq {
}
