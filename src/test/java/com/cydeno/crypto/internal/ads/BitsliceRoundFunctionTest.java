package com.cydeno.crypto.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

public class BitsliceRoundFunctionTest {

    @Test
    public void roundLeavesTheFieldsItsClosingCommentsState() throws Exception {
        CipherState state = new CipherState();
        Random random = new Random(41);
        for (Field field : CipherState.class.getDeclaredFields()) {
            // The fixed seed 41 makes the values repeat across runs. setLong requires every
            // declared field to take a long.
            field.setLong(state, random.nextLong());
        }
        // Kept from before the round so they can be compared afterwards.
        long x3 = state.x3;
        long slice14 = state.slice14;

        Permutation round = new BitsliceRoundFunction(state);
        round.permute(null, null);

        // "slice0 and slice61 receive the same AND" of the new slice98 and slice99.
        assertEquals(state.slice98 & state.slice99, state.slice0);
        assertEquals(state.slice0, state.slice61);
        assertEquals(state.slice98 & ~state.slice99, state.slice63);
        assertEquals(state.slice63, state.slice128);
        assertEquals(state.slice99 ^ state.slice98, state.slice120);
        // "slice14 is left as slice140 ^ (slice25 | slice70)".
        assertEquals(state.slice140 ^ (state.slice25 | state.slice70), state.slice14);
        // slice14 must actually be rewritten, not just happen to match the formula.
        assertNotEquals(slice14, state.slice14);
        // The other rounds' fields are left alone.
        assertEquals(x3, state.x3);
    }
}
