package com.cydeno.crypto.internal.ads;

/**
 * One round over a shared {@link CipherState}.
 */
interface Permutation {

    void permute(byte[] input, byte[] output);
}
