/*
 * Fills every declared field of zzbn with longs from a fixed seed, so each run uses the same
 * values, then runs one zzby pass and checks two XOR/AND relations among the fields.
 */
package com.cydeno.b.b.internal.ads;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

public class zzbyTest {

    @Test
    public void passLeavesZzngAsItsLastCommentStates() throws Exception {
        zzbn state = new zzbn();
        Random random = new Random(41);
        for (Field field : zzbn.class.getDeclaredFields()) {
            // The test needs every declared field of zzbn to accept a long, or setLong throws.
            field.setLong(state, random.nextLong());
        }

        zzbp pass = new zzby(state);
        pass.zza(null, null);

        // "zzng is left holding zzju combined with zzid, zzjj, zzit and zzil", through zzlx.
        assertEquals(state.zzid ^ state.zzjj, state.zzlx);
        assertEquals(((state.zzlx ^ state.zzit) & state.zzil) ^ state.zzju, state.zzng);
    }
}
