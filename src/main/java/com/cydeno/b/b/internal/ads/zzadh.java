package com.cydeno.b.b.internal.ads;

/**
 * Marks the ads SDK's own classes.
 */
@interface zzadh {
}
