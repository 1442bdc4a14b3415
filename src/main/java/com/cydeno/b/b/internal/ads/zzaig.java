package com.cydeno.b.b.internal.ads;

/**
 * Reward granted by a rewarded video.
 */
public interface zzaig {
}
