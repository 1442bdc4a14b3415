/*
 * Callback interface with two methods: one taking an int error value, one with no arguments.
 */
package com.cydeno.b.b.internal.ads;

public interface zzaht {

    void zzac(int error);

    void zzpc();
}
