/*
 * Applies one long, fixed sequence of bitwise AND, OR, XOR and AND-NOT steps to the numbered words
 * of a shared CipherState, rewriting them in place. Only these operators appear, with no shifts or
 * arithmetic, so bit i of every result depends only on bit i of the words it reads, and each bit
 * position is processed as an independent parallel lane. The constructor stores one CipherState
 * reference and permute works directly on its fields. Many fields are read first as inputs and
 * later reused as scratch, so statement order decides which value every read sees.
 */
package com.cydeno.crypto.internal.ads;

/**
 * Implements Permutation by running the step sequence over the CipherState it was built with; the
 * class is final and package-private, so only code in this package can construct it.
 */
final class BitsliceRoundFunction2 implements Permutation {

    /**
     * The reference is final and never reassigned, while the words it points to are rewritten on
     * every permute call.
     */
    private final CipherState state;

    /**
     * Keeps the given state object itself rather than a copy, so every write made by permute is
     * seen by any other holder of the same CipherState.
     */
    BitsliceRoundFunction2(final CipherState s) {
        // No null check happens here; a null s surfaces only as a NullPointerException at the
        // first field access in permute.
        this.state = s;
    }

    /**
     * Mixes the shared state words in place; neither argument is read.
     */
    @Override
    public final void permute(final byte[] rtk1, final byte[] rtk2) {
        // The opening statements read x154, x61, x14, x38, x74, x79 and x49 as they stood on
        // entry; several are overwritten further down, so moving a read below its field's next
        // write would change the result.
        state.x61 = state.x154 ^ state.x61;
        state.x117 = state.x61 ^ state.x117;
        // Uses the x61 produced just above, giving x14 | (x61 ^ x117); in a lane where x14 = 0 and
        // both x61 and x117 are 1 the XOR yields 0 and the OR keeps 0, while x14 = 1 forces a 1
        // regardless.
        state.x117 = state.x14 | state.x117;
        // With the next statement this yields x74 ^ (x38 | x142); for x38 = 0b1010, x142 = 0b0110
        // and x74 = 0b0011 the OR is 0b1110 and the result 0b1101.
        state.x142 = state.x38 | state.x142;
        state.x142 = state.x74 ^ state.x142;
        state.x79 = state.x142 ^ state.x79;
        // x49 absorbs its entry value XORed with the updated x79, which itself carries x142; once
        // x79 is reused as scratch right below, this chain survives only inside x49.
        state.x49 = state.x79 ^ state.x49;
        state.x79 = state.x3 & state.x49;
        state.x142 = state.x79 ^ state.x57;
        // x74 = x49 ^ x3 and, next, x61 = x49 ^ x3 ^ x57; the entry value of x61 was already
        // consumed by the x117 step above, so overwriting it here loses nothing still needed.
        state.x74 = state.x49 ^ state.x3;
        state.x61 = state.x74 ^ state.x57;
        // Together with the next statement, x154 = x61 ^ (x74 & ~x33): for x74 = 0b1100, x33 =
        // 0b1010 and x61 = 0b0110 the masked term is 0b0100 and x154 becomes 0b0010.
        state.x154 = state.x74 & ~state.x33;
        state.x154 = state.x61 ^ state.x154;
        // x68 ends as x33 & ~(x57 & x74), so a lane is 1 only where x33 is 1 and x57 and x74 are
        // not both 1; x33 = 1, x57 = 1, x74 = 1 gives 0.
        state.x68 = state.x57 & state.x74;
        state.x68 = state.x33 & ~state.x68;
        // x62 = x49 | x3 serves only as a temporary folded into x69 and then into x130; x62 is
        // overwritten a few statements later.
        state.x62 = state.x49 | state.x3;
        state.x69 = state.x62 ^ state.x69;
        state.x130 = state.x69 ^ state.x130;
        state.x102 = state.x49 ^ state.x102;
        // Reads x102 after it was XORed with x49 just above; the earlier x69, already folded into
        // x130, is replaced by x33 & ~x102.
        state.x69 = state.x33 & ~state.x102;
        state.x62 = state.x3 & ~state.x49;
        state.x158 = state.x62 ^ state.x158;
        state.x132 = state.x158 & state.x33;
        state.x132 = state.x61 ^ state.x132;
        // Since x62 now holds x3 & ~x49, x95 = x3 & ~(x3 & ~x49), which simplifies to x3 & x49; a
        // lane with x3 = 1 and x49 = 0 gives x62 = 1 and x95 = 0.
        state.x95 = state.x3 & ~state.x62;
        state.x129 = state.x57 & ~state.x95;
        state.x129 = state.x79 ^ state.x129;
        state.x109 = state.x95 ^ state.x109;
        state.x103 = state.x109 ^ state.x103;
        // The four steps on x109 compute x61 ^ ((x62 ^ (x57 & ~x62)) & x33); the inner XOR joins
        // two masks with no common set bit, so it equals x62 | x57.
        state.x109 = state.x57 & ~state.x62;
        state.x109 = state.x62 ^ state.x109;
        state.x109 = state.x109 & state.x33;
        state.x109 = state.x61 ^ state.x109;
        // x79 is reused twice as scratch: first x57 & x62, folded into x69, then x57 & ~x62, which
        // feeds the new x79 built from x49, x33 and x129.
        state.x79 = state.x57 & state.x62;
        state.x69 = state.x79 ^ state.x69;
        state.x79 = state.x57 & ~state.x62;
        state.x79 = state.x49 ^ state.x79;
        state.x79 = state.x33 & ~state.x79;
        state.x79 = state.x129 ^ state.x79;
        // x129 = x49 & ~x3 stays unchanged until it is rewritten from x57 & x129 further down, so
        // every read in between sees this value.
        state.x129 = state.x49 & ~state.x3;
        // (x49 & ~x3) | x3 equals x49 | x3; for x49 = 0b0101 and x3 = 0b0011, x129 is 0b0100 and
        // x83 becomes 0b0111.
        state.x83 = state.x129 | state.x3;
        state.x83 = state.x57 & state.x83;
        state.x83 = state.x74 ^ state.x83;
        state.x83 = state.x33 & state.x83;
        state.x83 = state.x142 ^ state.x83;
        // x57 & x129 is formed here and again for x61, x102 and the final x129 update below, each
        // reading the same inputs since neither x57 nor x129 changes in between.
        state.x142 = state.x57 & state.x129;
        state.x142 = state.x49 ^ state.x142;
        state.x68 = state.x142 ^ state.x68;
        state.x74 = state.x33 & ~state.x142;
        state.x74 = state.x61 ^ state.x74;
        state.x61 = state.x57 & state.x129;
        state.x61 = state.x61 & state.x33;
        // x166 is folded with x129 and then used twice: masked by ~x33 to build x89 from x102, and
        // ORed with x33 and XORed with x158 to form its own new value.
        state.x166 = state.x129 ^ state.x166;
        state.x89 = state.x166 & ~state.x33;
        state.x89 = state.x102 ^ state.x89;
        state.x166 = state.x33 | state.x166;
        state.x166 = state.x158 ^ state.x166;
        state.x102 = state.x57 & state.x129;
        state.x102 = state.x62 ^ state.x102;
        state.x102 = state.x33 | state.x102;
        state.x102 = state.x142 ^ state.x102;
        state.x142 = state.x57 & ~state.x129;
        state.x142 = state.x129 ^ state.x142;
        state.x142 = state.x33 & state.x142;
        state.x142 = state.x49 ^ state.x142;
        // The last step that reads the old x129; from here x129 holds x158 ^ (x33 | (x3 ^ (x57 &
        // x129))).
        state.x129 = state.x57 & state.x129;
        state.x129 = state.x3 ^ state.x129;
        state.x129 = state.x33 | state.x129;
        state.x129 = state.x158 ^ state.x129;
        // x95 equals x3 & x49 here, so x158 = (x3 & x49) ^ (x57 & x49), which is x49 & (x3 ^ x57);
        // that value is then XORed into x61.
        state.x158 = state.x57 & state.x49;
        state.x158 = state.x95 ^ state.x158;
        state.x61 = state.x158 ^ state.x61;
        // x158 is reset to x22 & x38 from the entry values of both; x22 and x38 are rewritten only
        // much later and x158 is not written again before the x100 fold below, so every x158 &
        // ~x30 mask formed until then has the same value.
        state.x158 = state.x22 & state.x38;
        // x167 is read at its entry value and the first chain ends in x136 as x96 ^ (x60 & (x158 ^
        // x167)); x167 is then restarted from x158 & ~x30.
        state.x167 = state.x158 ^ state.x167;
        state.x167 = state.x60 & state.x167;
        state.x167 = state.x96 ^ state.x167;
        state.x136 = state.x167 ^ state.x136;
        // The second chain alternates masks and XORs to give x153 ^ (x6 | (x115 ^ (x60 & ~(x110 ^
        // (x158 & ~x30))))), which is folded into x163 and then x41.
        state.x167 = state.x158 & ~state.x30;
        state.x167 = state.x110 ^ state.x167;
        state.x167 = state.x60 & ~state.x167;
        state.x167 = state.x115 ^ state.x167;
        state.x167 = state.x6 | state.x167;
        state.x167 = state.x153 ^ state.x167;
        state.x163 = state.x167 ^ state.x163;
        // x41 is not written again in permute, so every later read sees this value; most of the
        // next block combines x41 with another word and folds the result into an XOR chain.
        state.x41 = state.x163 ^ state.x41;
        // Takes x103 as updated by the x109 fold near the top, keeps lanes where x41 is 1 and that
        // x103 is 0, XORs x102 and masks the result by x65.
        state.x103 = state.x41 & ~state.x103;
        state.x103 = state.x102 ^ state.x103;
        state.x103 = state.x103 & state.x65;
        state.x69 = state.x41 & ~state.x69;
        state.x69 = state.x68 ^ state.x69;
        // x68's earlier value was consumed just above by x69, so x68 can restart as x17 | (x121 ^
        // (x4 | x41)), reading x4 at its entry value.
        state.x68 = state.x4 | state.x41;
        state.x68 = state.x121 ^ state.x68;
        state.x68 = state.x17 | state.x68;
        state.x102 = state.x41 & state.x63;
        state.x102 = state.x4 ^ state.x102;
        state.x102 = state.x17 | state.x102;
        // x4 is overwritten only after both statements above have read its entry value; it now
        // holds x80 ^ (x148 & ~x41) and feeds x102 next.
        state.x4 = state.x148 & ~state.x41;
        state.x4 = state.x80 ^ state.x4;
        state.x102 = state.x4 ^ state.x102;
        state.x102 = state.x102 & ~state.x9;
        // Like x97, x119, x70, x122, x71, x135, x81, x59 and x113 in this block, x105 is combined
        // with x41 while still holding its entry value, by OR here and by AND or AND-NOT for some
        // of the others.
        state.x105 = state.x105 | state.x41;
        state.x105 = state.x51 ^ state.x105;
        state.x105 = state.x17 | state.x105;
        state.x79 = state.x41 & state.x79;
        state.x79 = state.x166 ^ state.x79;
        state.x97 = state.x97 & ~state.x41;
        state.x97 = state.x80 ^ state.x97;
        state.x77 = state.x97 ^ state.x77;
        state.x119 = state.x119 & ~state.x41;
        state.x119 = state.x33 ^ state.x119;
        state.x119 = state.x119 & ~state.x17;
        state.x70 = state.x70 & ~state.x41;
        state.x70 = state.x17 | state.x70;
        // x130 keeps lanes where x41 is 1 and the earlier x130 is 0, then alternates XOR and mask
        // to reach x69 ^ (x65 & ~(x61 ^ (x41 & ~x130))), which is folded into x64.
        state.x130 = state.x41 & ~state.x130;
        state.x130 = state.x61 ^ state.x130;
        state.x130 = state.x65 & ~state.x130;
        state.x130 = state.x69 ^ state.x130;
        state.x64 = state.x130 ^ state.x64;
        state.x84 = state.x84 ^ state.x41;
        state.x147 = state.x84 ^ state.x147;
        state.x142 = state.x41 & ~state.x142;
        state.x142 = state.x74 ^ state.x142;
        state.x103 = state.x142 ^ state.x103;
        state.x12 = state.x103 ^ state.x12;
        state.x122 = state.x122 & ~state.x41;
        state.x122 = state.x121 ^ state.x122;
        state.x68 = state.x122 ^ state.x68;
        // x99 absorbs x147 ^ ((x122 ^ x68) & ~x9); x68 then restarts as x137 | x99 from the
        // updated x99.
        state.x68 = state.x68 & ~state.x9;
        state.x68 = state.x147 ^ state.x68;
        state.x99 = state.x68 ^ state.x99;
        state.x68 = state.x137 | state.x99;
        state.x132 = state.x41 & state.x132;
        state.x132 = state.x109 ^ state.x132;
        state.x132 = state.x65 & ~state.x132;
        state.x71 = state.x41 & state.x71;
        state.x71 = state.x17 | state.x71;
        state.x89 = state.x41 & ~state.x89;
        state.x89 = state.x83 ^ state.x89;
        state.x89 = state.x65 & state.x89;
        state.x89 = state.x79 ^ state.x89;
        state.x124 = state.x89 ^ state.x124;
        state.x129 = state.x41 & ~state.x129;
        state.x129 = state.x154 ^ state.x129;
        state.x132 = state.x129 ^ state.x132;
        // Unlike the masked steps around it, x14 is XORed in directly, so every lane where x14 is
        // 1 flips in x132.
        state.x132 = state.x132 ^ state.x14;
        state.x135 = state.x135 & ~state.x41;
        state.x135 = state.x33 ^ state.x135;
        state.x119 = state.x135 ^ state.x119;
        state.x119 = state.x9 | state.x119;
        state.x119 = state.x77 ^ state.x119;
        state.x32 = state.x119 ^ state.x32;
        state.x119 = state.x64 | state.x32;
        // These two statements give (x64 | x32) ^ x32, which is x64 & ~x32: with x64 = 0b1100 and
        // x32 = 0b1010 the OR is 0b1110 and the result 0b0100.
        state.x77 = state.x64 | state.x32;
        state.x77 = state.x32 ^ state.x77;
        // x135, x129 and x154 all receive x32 & ~x64; the three copies are later combined with
        // different words, so each later update changes only its own copy.
        state.x135 = state.x32 & ~state.x64;
        state.x129 = state.x32 & ~state.x64;
        state.x154 = state.x32 & ~state.x64;
        state.x81 = state.x81 | state.x41;
        state.x81 = state.x148 ^ state.x81;
        state.x105 = state.x81 ^ state.x105;
        state.x59 = state.x59 | state.x41;
        state.x71 = state.x59 ^ state.x71;
        state.x71 = state.x9 | state.x71;
        state.x71 = state.x105 ^ state.x71;
        // x58 is updated from the x9 | x71 chain and x71 immediately restarts as x58 & ~x42.
        state.x58 = state.x71 ^ state.x58;
        state.x71 = state.x58 & ~state.x42;
        state.x113 = state.x113 | state.x41;
        state.x113 = state.x51 ^ state.x113;
        state.x70 = state.x113 ^ state.x70;
        state.x102 = state.x70 ^ state.x102;
        // x54 is folded from the x102 chain; x102 then restarts as x124 & ~x54, so it must follow
        // the x54 update.
        state.x54 = state.x102 ^ state.x54;
        state.x102 = state.x124 & ~state.x54;
        // These steps give x165 ^ (x6 | (x100 ^ m ^ (x60 & m))) with m = x158 & ~x30 = x22 & x38 &
        // ~x30, reading x100 and x165 at their entry values; the result is XORed into x117 and
        // then into x27.
        state.x70 = state.x158 & ~state.x30;
        state.x70 = state.x60 & state.x70;
        state.x158 = state.x158 & ~state.x30;
        state.x158 = state.x100 ^ state.x158;
        state.x70 = state.x158 ^ state.x70;
        state.x70 = state.x6 | state.x70;
        state.x70 = state.x165 ^ state.x70;
        state.x117 = state.x70 ^ state.x117;
        state.x27 = state.x117 ^ state.x27;
        // x27 drives the next block: x117 restarts as x138 | x27, x70 becomes x5 | x27, and both
        // x165 and x100 then receive x70 & ~x152.
        state.x117 = state.x138 | state.x27;
        state.x70 = state.x5 | state.x27;
        state.x165 = state.x70 & ~state.x152;
        state.x158 = state.x138 | state.x70;
        state.x100 = state.x70 & ~state.x152;
        state.x113 = state.x70 & ~state.x5;
        state.x51 = state.x152 | state.x70;
        // x105 = x27 ^ x5 is the base for several masks below and is rewritten only after they are
        // built.
        state.x105 = state.x27 ^ state.x5;
        state.x59 = state.x152 | state.x105;
        state.x59 = state.x27 ^ state.x59;
        state.x81 = state.x105 & ~state.x138;
        state.x116 = state.x105 ^ state.x116;
        state.x116 = state.x116 & ~state.x138;
        state.x116 = state.x59 ^ state.x116;
        // x59 is rebuilt as (x152 | x105) ^ x105, which equals x152 & ~x105; for x152 = 0b1100 and
        // x105 = 0b0110 that is 0b1000.
        state.x59 = state.x152 | state.x105;
        state.x59 = state.x105 ^ state.x59;
        state.x158 = state.x59 ^ state.x158;
        state.x158 = state.x35 | state.x158;
        state.x158 = state.x116 ^ state.x158;
        // x158 keeps only lanes where x43 is 0; in this block x43 is applied either as & ~x43 or
        // as | x43 before a result is folded.
        state.x158 = state.x158 & ~state.x43;
        state.x116 = state.x105 ^ state.x152;
        // Starts a group over x19, x27 and x35: x59 = x19 & x27, x148 = x27 ^ x35 and x89 = x27 ^
        // x35 ^ x19.
        state.x59 = state.x19 & state.x27;
        state.x148 = state.x27 ^ state.x35;
        state.x89 = state.x148 ^ state.x19;
        state.x79 = state.x35 | state.x27;
        // x83 = x19 & ~(x35 | x27); a lane is 1 only where x19 is 1 and both x35 and x27 are 0.
        state.x83 = state.x19 & ~state.x79;
        state.x157 = state.x83 ^ state.x157;
        state.x157 = state.x11 & ~state.x157;
        // x79 gets x19 & ~(x35 | x27), the same value x83 received a few statements above, since
        // x19 and x79 do not change in between; x83 itself is reused right after.
        state.x79 = state.x19 & ~state.x79;
        // x83 = x27 & ~x5 is read by the next several statements before being narrowed by ~x152 in
        // place.
        state.x83 = state.x27 & ~state.x5;
        state.x109 = state.x83 & ~state.x152;
        state.x109 = state.x113 ^ state.x109;
        state.x109 = state.x138 | state.x109;
        state.x100 = state.x83 ^ state.x100;
        state.x100 = state.x100 & ~state.x138;
        state.x147 = state.x83 & ~state.x152;
        state.x147 = state.x27 ^ state.x147;
        state.x109 = state.x147 ^ state.x109;
        state.x83 = state.x83 & ~state.x152;
        state.x83 = state.x105 ^ state.x83;
        state.x104 = state.x83 ^ state.x104;
        state.x104 = state.x104 & ~state.x35;
        state.x104 = state.x109 ^ state.x104;
        state.x104 = state.x104 | state.x43;
        // x109 = x27 & x5, then x83 = x5 & ~(x27 & x5), which reduces to x5 & ~x27; a lane with x5
        // = 1 and x27 = 1 gives 0.
        state.x109 = state.x27 & state.x5;
        state.x83 = state.x5 & ~state.x109;
        state.x105 = state.x152 | state.x83;
        state.x105 = state.x113 ^ state.x105;
        state.x105 = state.x105 & ~state.x138;
        // x113 takes x152 | x83, the mask x105 started from just above; x113 is overwritten only
        // after the x105 step has read its older value.
        state.x113 = state.x152 | state.x83;
        state.x117 = state.x113 ^ state.x117;
        state.x117 = state.x117 & ~state.x35;
        state.x113 = state.x138 | state.x113;
        state.x113 = state.x116 ^ state.x113;
        state.x51 = state.x83 ^ state.x51;
        state.x81 = state.x51 ^ state.x81;
        state.x81 = state.x81 & ~state.x35;
        state.x51 = state.x51 & ~state.x138;
        state.x51 = state.x27 ^ state.x51;
        state.x81 = state.x51 ^ state.x81;
        state.x81 = state.x43 | state.x81;
        // x109 ^ (x109 & ~x152) reduces to x109 & x152, here x27 & x5 & x152; the result is masked
        // by ~x138 before joining the x51 chain.
        state.x51 = state.x109 & ~state.x152;
        state.x51 = state.x109 ^ state.x51;
        state.x51 = state.x51 & ~state.x138;
        state.x165 = state.x109 ^ state.x165;
        state.x165 = state.x165 ^ state.x138;
        state.x83 = state.x152 | state.x109;
        state.x83 = state.x70 ^ state.x83;
        state.x100 = state.x83 ^ state.x100;
        // x109 is narrowed only after the x165 and x83 steps above have read it as x27 & x5; it
        // then becomes x27 ^ (x27 & x5 & ~x152).
        state.x109 = state.x109 & ~state.x152;
        state.x109 = state.x27 ^ state.x109;
        state.x51 = state.x109 ^ state.x51;
        state.x51 = state.x51 & ~state.x35;
        state.x51 = state.x165 ^ state.x51;
        state.x81 = state.x51 ^ state.x81;
        // x22 changes here for the first time; the earlier x22 & x38 used its entry value, while
        // the x78 and x60 masks further down see this updated x22.
        state.x22 = state.x81 ^ state.x22;
        // x81 = x5 & ~x27 feeds x107 now and, after masking by ~x138, x117 further down.
        state.x81 = state.x5 & ~state.x27;
        state.x107 = state.x81 ^ state.x107;
        state.x128 = state.x107 ^ state.x128;
        state.x128 = state.x35 | state.x128;
        state.x128 = state.x100 ^ state.x128;
        state.x104 = state.x128 ^ state.x104;
        state.x92 = state.x104 ^ state.x92;
        // x92 is updated here; x104, x100, x109, x83 and x70 then take x92 | x99, while x128 and
        // x165 take x99 & ~x92.
        state.x104 = state.x92 | state.x99;
        state.x128 = state.x99 & ~state.x92;
        state.x100 = state.x92 | state.x99;
        // x51 becomes x12 | (x128 ^ (x137 & x100)); x100 is masked by ~x12 only after this read.
        state.x51 = state.x137 & state.x100;
        state.x51 = state.x128 ^ state.x51;
        state.x51 = state.x12 | state.x51;
        state.x100 = state.x100 & ~state.x12;
        state.x165 = state.x99 & ~state.x92;
        state.x109 = state.x92 | state.x99;
        state.x83 = state.x92 | state.x99;
        state.x70 = state.x92 | state.x99;
        // (x92 | x99) ^ x99 reduces to x92 & ~x99; for x92 = 0b1010 and x99 = 0b0110 the OR is
        // 0b1110 and the result 0b1000.
        state.x70 = state.x99 ^ state.x70;
        state.x105 = state.x107 ^ state.x105;
        state.x105 = state.x105 ^ state.x35;
        state.x158 = state.x105 ^ state.x158;
        // x40 is updated, and x158 restarts as x40 ^ x32; this x158 feeds x129, x105 and x107
        // right away.
        state.x40 = state.x158 ^ state.x40;
        state.x158 = state.x40 ^ state.x32;
        state.x129 = state.x158 ^ state.x129;
        state.x105 = state.x158 & ~state.x64;
        state.x105 = state.x40 ^ state.x105;
        state.x107 = state.x158 ^ state.x64;
        // x116 first holds x40 & x32, folded into x119, and is then reused as x32 & ~x40.
        state.x116 = state.x40 & state.x32;
        state.x119 = state.x116 ^ state.x119;
        state.x116 = state.x32 & ~state.x40;
        // x32 & ~(x32 & ~x40) reduces to x32 & x40; for x32 = 0b1100 and x40 = 0b1010, x116 is
        // 0b0100 and x147 becomes 0b1000.
        state.x147 = state.x32 & ~state.x116;
        state.x122 = state.x116 & ~state.x64;
        state.x122 = state.x32 ^ state.x122;
        state.x121 = state.x116 ^ state.x64;
        state.x103 = state.x116 & ~state.x64;
        state.x103 = state.x40 ^ state.x103;
        // x142 = x40 & ~x32; the OR with x64 and XOR back with x142 that follow leave x74 = x64 &
        // ~x142.
        state.x142 = state.x40 & ~state.x32;
        state.x135 = state.x142 ^ state.x135;
        state.x74 = state.x64 | state.x142;
        state.x74 = state.x142 ^ state.x74;
        state.x84 = state.x64 | state.x142;
        state.x130 = state.x142 & ~state.x64;
        // x32 | (x40 & ~x32) equals x32 | x40, so x69 and the next x142 step both start from (x32
        // | x40) & ~x64.
        state.x142 = state.x32 | state.x142;
        state.x69 = state.x142 & ~state.x64;
        state.x142 = state.x142 & ~state.x64;
        state.x142 = state.x147 ^ state.x142;
        state.x61 = state.x32 | state.x40;
        // x61 holds x32 | x40, so x69 becomes (x32 | x40) ^ ((x32 | x40) & ~x64), which is (x32 |
        // x40) & x64.
        state.x69 = state.x61 ^ state.x69;
        state.x97 = state.x64 | state.x61;
        state.x97 = state.x158 ^ state.x97;
        state.x81 = state.x81 & ~state.x138;
        state.x117 = state.x81 ^ state.x117;
        state.x117 = state.x43 | state.x117;
        state.x81 = state.x35 | state.x81;
        state.x81 = state.x113 ^ state.x81;
        state.x117 = state.x81 ^ state.x117;
        // x18 is folded here and is read later as a mask when x140, x144, x84, x142 and x147 are
        // built from x10.
        state.x18 = state.x117 ^ state.x18;
        state.x117 = state.x27 & state.x35;
        state.x59 = state.x117 ^ state.x59;
        state.x117 = state.x19 & state.x117;
        state.x81 = state.x35 & ~state.x27;
        state.x113 = state.x81 | state.x3;
        state.x113 = state.x59 ^ state.x113;
        state.x113 = state.x11 & ~state.x113;
        // x35 & ~(x35 & ~x27) reduces to x35 & x27; a lane with x35 = 1 and x27 = 0 gives x81 = 1
        // and x59 = 0.
        state.x59 = state.x35 & ~state.x81;
        state.x80 = state.x59 & ~state.x3;
        state.x166 = state.x19 & ~state.x59;
        state.x166 = state.x27 ^ state.x166;
        state.x59 = state.x3 | state.x59;
        state.x59 = state.x27 ^ state.x59;
        state.x59 = state.x11 & ~state.x59;
        state.x4 = state.x19 & state.x81;
        state.x106 = state.x81 ^ state.x106;
        state.x106 = state.x106 | state.x3;
        state.x106 = state.x166 ^ state.x106;
        // x166 is reset to x19 & x81, the value x4 took above, after its earlier value x27 ^ (x19
        // & ~x59) has fed x106.
        state.x166 = state.x19 & state.x81;
        state.x117 = state.x81 ^ state.x117;
        // x163 = x27 & ~x35 feeds x167, x166 and x79 first; it becomes x35 | x27 further down once
        // those reads are done.
        state.x163 = state.x27 & ~state.x35;
        state.x167 = state.x19 & state.x163;
        state.x167 = state.x81 ^ state.x167;
        // x81 and x167 both start from x167 | x3; x81 must read it first because x167 is then
        // rewritten in place with x117.
        state.x81 = state.x167 | state.x3;
        state.x81 = state.x72 ^ state.x81;
        state.x167 = state.x167 | state.x3;
        state.x167 = state.x117 ^ state.x167;
        state.x113 = state.x167 ^ state.x113;
        state.x113 = state.x113 & ~state.x65;
        state.x166 = state.x163 ^ state.x166;
        state.x79 = state.x163 ^ state.x79;
        state.x167 = state.x3 | state.x79;
        state.x167 = state.x89 ^ state.x167;
        state.x59 = state.x167 ^ state.x59;
        state.x80 = state.x79 ^ state.x80;
        state.x80 = state.x11 & ~state.x80;
        state.x80 = state.x106 ^ state.x80;
        // x79 is narrowed to x11 & x79 only after x80 has read the wider value, then joined with
        // x76, x65 and x80 and folded into x44.
        state.x79 = state.x11 & state.x79;
        state.x79 = state.x76 ^ state.x79;
        state.x79 = state.x65 | state.x79;
        state.x79 = state.x80 ^ state.x79;
        state.x44 = state.x79 ^ state.x44;
        state.x163 = state.x35 | state.x163;
        state.x79 = state.x163 & ~state.x3;
        state.x79 = state.x166 ^ state.x79;
        state.x79 = state.x11 & ~state.x79;
        state.x79 = state.x81 ^ state.x79;
        state.x79 = state.x65 & ~state.x79;
        state.x79 = state.x59 ^ state.x79;
        // x34 is updated here and, with x58, x42 and x64, feeds a dense block of masks; x58, x34,
        // x42 and x64 all stay unchanged throughout that block.
        state.x34 = state.x79 ^ state.x34;
        state.x79 = state.x58 & state.x34;
        state.x81 = state.x34 ^ state.x42;
        state.x79 = state.x81 ^ state.x79;
        state.x166 = state.x58 & ~state.x81;
        state.x166 = state.x34 ^ state.x166;
        // x58 & ~x34 is formed here for x80 and x76 and again for x95, x159 and x86 below, all
        // from the same inputs.
        state.x80 = state.x58 & ~state.x34;
        state.x76 = state.x58 & ~state.x34;
        // x106 = x34 & ~x64 makes the next step x34 & ~(x34 & ~x64), which reduces to x34 & x64,
        // the same value x117 takes right after.
        state.x106 = state.x34 & ~state.x64;
        state.x167 = state.x34 & ~state.x106;
        state.x117 = state.x64 & state.x34;
        // x72 = x34 & ~x42, so x110 = x72 | x42 equals x34 | x42, and x96 becomes x72 ^ (x58 &
        // (x34 | x42)).
        state.x72 = state.x34 & ~state.x42;
        state.x153 = state.x58 & state.x72;
        state.x115 = state.x58 & state.x72;
        state.x110 = state.x72 | state.x42;
        state.x96 = state.x58 & state.x110;
        state.x96 = state.x72 ^ state.x96;
        state.x110 = state.x58 & state.x110;
        state.x95 = state.x42 & state.x34;
        state.x153 = state.x95 ^ state.x153;
        state.x62 = state.x58 & state.x95;
        state.x76 = state.x95 ^ state.x76;
        state.x95 = state.x58 & ~state.x34;
        state.x95 = state.x81 ^ state.x95;
        // x31 = x34 | (x64 & ~x34) equals x34 | x64; x31 is read later as a mask against x10.
        state.x75 = state.x64 & ~state.x34;
        state.x31 = state.x34 | state.x75;
        // x149 = x42 & ~x34, so x93 = x42 & ~x149 reduces to x42 & x34, the value x95 briefly held
        // above.
        state.x149 = state.x42 & ~state.x34;
        state.x85 = state.x58 & state.x149;
        state.x85 = state.x81 ^ state.x85;
        state.x120 = state.x58 & state.x149;
        state.x93 = state.x42 & ~state.x149;
        state.x71 = state.x93 ^ state.x71;
        state.x151 = state.x58 & ~state.x93;
        state.x151 = state.x42 ^ state.x151;
        state.x62 = state.x93 ^ state.x62;
        state.x149 = state.x58 & state.x149;
        state.x149 = state.x42 ^ state.x149;
        state.x112 = state.x64 ^ state.x34;
        state.x159 = state.x58 & ~state.x34;
        state.x159 = state.x34 ^ state.x159;
        // x86 = x34 | x42 is read by x80, x168, x120 and x115 before x86 itself is rebuilt as x42
        // ^ (x58 & ~x34).
        state.x86 = state.x34 | state.x42;
        state.x80 = state.x86 ^ state.x80;
        state.x168 = state.x58 & ~state.x86;
        state.x168 = state.x81 ^ state.x168;
        state.x120 = state.x86 ^ state.x120;
        state.x115 = state.x86 ^ state.x115;
        state.x86 = state.x58 & ~state.x34;
        state.x86 = state.x42 ^ state.x86;
        state.x81 = state.x19 & state.x163;
        state.x81 = state.x3 & state.x81;
        state.x81 = state.x89 ^ state.x81;
        state.x141 = state.x81 ^ state.x141;
        state.x113 = state.x141 ^ state.x113;
        state.x87 = state.x113 ^ state.x87;
        state.x163 = state.x19 & state.x163;
        state.x163 = state.x148 ^ state.x163;
        state.x163 = state.x163 | state.x3;
        state.x163 = state.x4 ^ state.x163;
        state.x157 = state.x163 ^ state.x157;
        state.x157 = state.x65 | state.x157;
        state.x157 = state.x59 ^ state.x157;
        state.x157 = state.x157 ^ state.x30;
        // Builds x78 ^ (x46 & ~(x139 ^ (x88 & ~x38))) from the entry values of x88, x139, x46 and
        // x78 and folds it into x23.
        state.x88 = state.x88 & ~state.x38;
        state.x88 = state.x139 ^ state.x88;
        state.x88 = state.x46 & ~state.x88;
        state.x88 = state.x78 ^ state.x88;
        state.x23 = state.x88 ^ state.x23;
        // x88 = x23 & x7 is read by every statement down to the one that replaces x88 with x39 &
        // ~x88, which therefore has to come last.
        state.x88 = state.x23 & state.x7;
        // x7 & ~(x23 & x7) reduces to x7 & ~x23.
        state.x78 = state.x7 & ~state.x88;
        // x88 ^ (x39 & x88) reduces to x88 & ~x39; with x88 = 0b1100 and x39 = 0b1010 that is
        // 0b0100.
        state.x46 = state.x39 & state.x88;
        state.x46 = state.x88 ^ state.x46;
        // x88 ^ (x39 & ~x88) equals x88 | x39, since the two terms share no set bit; the result is
        // then masked by x15.
        state.x139 = state.x39 & ~state.x88;
        state.x139 = state.x88 ^ state.x139;
        state.x139 = state.x15 & state.x139;
        state.x59 = state.x39 & ~state.x88;
        state.x59 = state.x78 ^ state.x59;
        state.x59 = state.x15 & ~state.x59;
        state.x78 = state.x39 & ~state.x88;
        state.x163 = state.x39 & state.x88;
        state.x88 = state.x39 & ~state.x88;
        // x4 = x23 ^ x7 and, further down, x139 = x23 | x7 are the other two bases for this
        // block's masks.
        state.x4 = state.x23 ^ state.x7;
        state.x148 = state.x15 & ~state.x4;
        state.x148 = state.x46 ^ state.x148;
        state.x148 = state.x125 | state.x148;
        state.x163 = state.x4 ^ state.x163;
        state.x139 = state.x163 ^ state.x139;
        state.x163 = state.x15 & ~state.x4;
        state.x46 = state.x39 & state.x4;
        state.x46 = state.x7 ^ state.x46;
        state.x59 = state.x46 ^ state.x59;
        state.x46 = state.x39 & state.x4;
        state.x46 = state.x23 ^ state.x46;
        state.x113 = state.x15 & ~state.x46;
        state.x113 = state.x23 ^ state.x113;
        state.x113 = state.x113 & ~state.x125;
        state.x141 = state.x15 & ~state.x46;
        state.x141 = state.x78 ^ state.x141;
        state.x141 = state.x125 | state.x141;
        state.x141 = state.x139 ^ state.x141;
        state.x139 = state.x23 | state.x7;
        state.x78 = state.x39 & state.x139;
        state.x78 = state.x7 ^ state.x78;
        state.x78 = state.x15 | state.x78;
        state.x78 = state.x46 ^ state.x78;
        state.x148 = state.x78 ^ state.x148;
        // x78 must read x148 before the next statement ORs x127 into it: x78 gets x127 & x148, and
        // x148 becomes x148 | x127.
        state.x78 = state.x127 & state.x148;
        state.x148 = state.x148 | state.x127;
        state.x46 = state.x39 & ~state.x139;
        state.x46 = state.x4 ^ state.x46;
        state.x163 = state.x46 ^ state.x163;
        state.x163 = state.x163 & ~state.x125;
        state.x163 = state.x59 ^ state.x163;
        state.x59 = state.x163 & ~state.x127;
        state.x59 = state.x141 ^ state.x59;
        // x66 is updated here and never written again, so every later read sees this value; it
        // masks a long run of words that follows.
        state.x66 = state.x59 ^ state.x66;
        // Most steps in this block combine a word with x66, XOR in another mask, then apply x92 by
        // OR or AND-NOT.
        state.x59 = state.x66 & ~state.x95;
        state.x59 = state.x166 ^ state.x59;
        state.x59 = state.x92 | state.x59;
        state.x93 = state.x66 & ~state.x93;
        state.x93 = state.x110 ^ state.x93;
        state.x96 = state.x96 | state.x66;
        state.x96 = state.x151 ^ state.x96;
        state.x110 = state.x66 & state.x115;
        state.x110 = state.x71 ^ state.x110;
        state.x86 = state.x66 & state.x86;
        state.x86 = state.x168 ^ state.x86;
        state.x86 = state.x92 | state.x86;
        state.x166 = state.x42 & ~state.x66;
        state.x166 = state.x153 ^ state.x166;
        state.x46 = state.x66 & ~state.x115;
        state.x46 = state.x95 ^ state.x46;
        state.x46 = state.x46 & ~state.x92;
        state.x46 = state.x110 ^ state.x46;
        state.x110 = state.x66 & state.x153;
        state.x110 = state.x153 ^ state.x110;
        state.x110 = state.x92 | state.x110;
        state.x110 = state.x93 ^ state.x110;
        state.x120 = state.x66 & ~state.x120;
        state.x120 = state.x34 ^ state.x120;
        state.x120 = state.x120 & ~state.x92;
        state.x120 = state.x96 ^ state.x120;
        state.x76 = state.x66 & state.x76;
        state.x76 = state.x151 ^ state.x76;
        state.x76 = state.x76 & ~state.x92;
        state.x151 = state.x80 | state.x66;
        state.x151 = state.x115 ^ state.x151;
        state.x151 = state.x151 & ~state.x92;
        state.x151 = state.x166 ^ state.x151;
        state.x80 = state.x66 & ~state.x80;
        state.x80 = state.x159 ^ state.x80;
        state.x76 = state.x80 ^ state.x76;
        state.x79 = state.x66 & ~state.x79;
        state.x79 = state.x72 ^ state.x79;
        state.x59 = state.x79 ^ state.x59;
        state.x159 = state.x66 & state.x159;
        state.x159 = state.x168 ^ state.x159;
        state.x86 = state.x159 ^ state.x86;
        state.x149 = state.x149 & ~state.x66;
        state.x149 = state.x71 ^ state.x149;
        state.x149 = state.x92 | state.x149;
        state.x62 = state.x66 & ~state.x62;
        state.x62 = state.x85 ^ state.x62;
        state.x149 = state.x62 ^ state.x149;
        state.x163 = state.x127 & ~state.x163;
        state.x163 = state.x141 ^ state.x163;
        state.x56 = state.x163 ^ state.x56;
        // x88 still holds x39 & ~(x23 & x7) and x139 holds x23 | x7, so x88 becomes their XOR
        // before being folded into x94.
        state.x88 = state.x139 ^ state.x88;
        state.x94 = state.x88 ^ state.x94;
        state.x113 = state.x94 ^ state.x113;
        state.x148 = state.x113 ^ state.x148;
        state.x52 = state.x148 ^ state.x52;
        state.x78 = state.x113 ^ state.x78;
        // x78 takes x38 by plain XOR, reading x38's entry value; x38 is overwritten further down.
        state.x78 = state.x78 ^ state.x38;
        state.x113 = state.x22 & state.x78;
        state.x113 = state.x78 ^ state.x113;
        state.x148 = state.x22 & state.x78;
        state.x94 = state.x22 & ~state.x78;
        // (x30 | x38) ^ x38 reduces to x30 & ~x38; earlier masks read x30's entry value, and from
        // here x30 holds this narrower one.
        state.x30 = state.x30 | state.x38;
        state.x30 = state.x38 ^ state.x30;
        state.x133 = state.x30 ^ state.x133;
        state.x133 = state.x133 & ~state.x6;
        state.x133 = state.x162 ^ state.x133;
        state.x133 = state.x133 & ~state.x14;
        state.x133 = state.x136 ^ state.x133;
        // x45 is updated and then gates a set of entry-valued words, each combined with x45 and
        // usually masked by x127.
        state.x45 = state.x133 ^ state.x45;
        // x20 becomes x127 & ~(x20 & ~x45); a lane is 1 where x127 is 1 and either x20 is 0 or x45
        // is 1.
        state.x20 = state.x20 & ~state.x45;
        state.x20 = state.x127 & ~state.x20;
        state.x133 = state.x45 & state.x126;
        state.x133 = state.x82 ^ state.x133;
        state.x20 = state.x133 ^ state.x20;
        state.x140 = state.x45 & state.x140;
        state.x140 = state.x114 ^ state.x140;
        state.x140 = state.x127 & state.x140;
        state.x133 = state.x45 & ~state.x28;
        state.x133 = state.x67 ^ state.x133;
        state.x133 = state.x127 & ~state.x133;
        state.x67 = state.x45 & ~state.x53;
        state.x67 = state.x131 ^ state.x67;
        state.x98 = state.x45 & ~state.x98;
        state.x98 = state.x145 ^ state.x98;
        state.x144 = state.x45 & ~state.x144;
        state.x144 = state.x150 ^ state.x144;
        state.x144 = state.x127 & ~state.x144;
        state.x126 = state.x126 | state.x45;
        state.x126 = state.x53 ^ state.x126;
        state.x133 = state.x126 ^ state.x133;
        state.x133 = state.x133 & ~state.x37;
        state.x133 = state.x20 ^ state.x133;
        // x60's entry value was read in the x167 and x70 chains above; from here x60 holds the
        // updated value and, with x22 and x78, forms the next masks.
        state.x60 = state.x133 ^ state.x60;
        state.x133 = state.x22 & state.x60;
        state.x20 = state.x60 & ~state.x78;
        state.x126 = state.x20 ^ state.x22;
        state.x20 = state.x22 & state.x20;
        // x150 = x78 & ~x60; the later x141 = x78 & ~(x60 & x78) reduces to the same value.
        state.x150 = state.x78 & ~state.x60;
        state.x94 = state.x150 ^ state.x94;
        state.x145 = state.x22 & state.x150;
        state.x145 = state.x150 ^ state.x145;
        state.x148 = state.x60 ^ state.x148;
        // x60 | x78 masked by ~x78 leaves x60 & ~x78, equal to what x20 held before its AND with
        // x22.
        state.x82 = state.x60 | state.x78;
        state.x136 = state.x82 & ~state.x78;
        state.x162 = state.x22 & ~state.x136;
        // x82 ^ (x22 & ~x82) equals x82 | x22, so x38 becomes x22 | x60 | x78; its entry value has
        // already been consumed above.
        state.x38 = state.x22 & ~state.x82;
        state.x38 = state.x82 ^ state.x38;
        // x88 = x60 & x78; x163 then becomes x88 ^ (x22 & x88), which is x88 & ~x22.
        state.x88 = state.x60 & state.x78;
        state.x139 = state.x22 & ~state.x88;
        state.x163 = state.x22 & state.x88;
        state.x163 = state.x88 ^ state.x163;
        state.x141 = state.x78 & ~state.x88;
        state.x139 = state.x141 ^ state.x139;
        // x22 & ~x141 is computed three times in a row, for x62, x85 and x141, from unchanged
        // inputs; the last overwrites x141, so it has to come after the other two.
        state.x62 = state.x22 & ~state.x141;
        state.x62 = state.x150 ^ state.x62;
        state.x85 = state.x22 & ~state.x141;
        state.x85 = state.x82 ^ state.x85;
        state.x141 = state.x22 & ~state.x141;
        state.x141 = state.x157 & ~state.x141;
        state.x71 = state.x22 & state.x88;
        state.x71 = state.x82 ^ state.x71;
        state.x159 = state.x60 ^ state.x78;
        state.x168 = state.x22 & state.x60;
        state.x168 = state.x150 ^ state.x168;
        state.x28 = state.x28 | state.x45;
        state.x28 = state.x146 ^ state.x28;
        state.x144 = state.x28 ^ state.x144;
        state.x73 = state.x73 & ~state.x45;
        state.x73 = state.x127 & ~state.x73;
        state.x73 = state.x98 ^ state.x73;
        state.x90 = state.x45 | state.x90;
        state.x90 = state.x131 ^ state.x90;
        state.x140 = state.x90 ^ state.x140;
        state.x140 = state.x140 & ~state.x37;
        state.x140 = state.x144 ^ state.x140;
        // x10 is updated here and, together with x56, x48 and x18, masks most words up to the x7
        // update.
        state.x10 = state.x140 ^ state.x10;
        state.x140 = state.x64 & ~state.x10;
        state.x140 = state.x117 ^ state.x140;
        state.x140 = state.x140 & ~state.x18;
        state.x144 = state.x31 & ~state.x10;
        state.x144 = state.x18 | state.x144;
        state.x61 = state.x61 | state.x10;
        state.x61 = state.x77 ^ state.x61;
        state.x61 = state.x56 & state.x61;
        state.x103 = state.x103 & ~state.x10;
        state.x103 = state.x84 ^ state.x103;
        state.x84 = state.x10 & ~state.x31;
        state.x84 = state.x31 ^ state.x84;
        state.x84 = state.x18 | state.x84;
        state.x130 = state.x130 & ~state.x10;
        state.x130 = state.x40 ^ state.x130;
        state.x130 = state.x130 & state.x56;
        state.x119 = state.x119 | state.x10;
        state.x119 = state.x40 ^ state.x119;
        state.x119 = state.x56 & ~state.x119;
        state.x119 = state.x103 ^ state.x119;
        state.x119 = state.x48 & state.x119;
        state.x103 = state.x121 & ~state.x10;
        state.x103 = state.x103 & state.x56;
        state.x147 = state.x10 | state.x147;
        state.x147 = state.x142 ^ state.x147;
        state.x142 = state.x10 & ~state.x34;
        state.x142 = state.x18 | state.x142;
        state.x105 = state.x10 & state.x105;
        state.x105 = state.x40 ^ state.x105;
        state.x105 = state.x56 & ~state.x105;
        // x77 restarts from x121 & ~x10, the same mask x103 received above; x121 is not rewritten
        // until later in this block.
        state.x77 = state.x121 & ~state.x10;
        state.x77 = state.x69 ^ state.x77;
        state.x77 = state.x56 & ~state.x77;
        state.x77 = state.x147 ^ state.x77;
        state.x154 = state.x10 & state.x154;
        state.x154 = state.x154 & state.x56;
        state.x147 = state.x106 & ~state.x10;
        state.x147 = state.x147 & ~state.x18;
        state.x97 = state.x97 & ~state.x10;
        state.x103 = state.x97 ^ state.x103;
        state.x103 = state.x48 & ~state.x103;
        state.x103 = state.x77 ^ state.x103;
        // x5 is folded here, after the x27 block has read its earlier value; the x46 step after
        // the x37 update reads this new x5.
        state.x5 = state.x103 ^ state.x5;
        state.x74 = state.x74 | state.x10;
        state.x74 = state.x158 ^ state.x74;
        state.x61 = state.x74 ^ state.x61;
        state.x119 = state.x61 ^ state.x119;
        state.x19 = state.x119 ^ state.x19;
        state.x129 = state.x10 & ~state.x129;
        state.x129 = state.x40 ^ state.x129;
        state.x154 = state.x129 ^ state.x154;
        state.x154 = state.x48 & state.x154;
        // x121 becomes x10 | x121 only after the two x121 & ~x10 reads above are done.
        state.x121 = state.x10 | state.x121;
        state.x121 = state.x116 ^ state.x121;
        state.x121 = state.x56 & ~state.x121;
        state.x121 = state.x135 ^ state.x121;
        state.x121 = state.x48 & ~state.x121;
        state.x122 = state.x10 & state.x122;
        state.x122 = state.x107 ^ state.x122;
        state.x105 = state.x122 ^ state.x105;
        state.x154 = state.x105 ^ state.x154;
        state.x25 = state.x154 ^ state.x25;
        state.x107 = state.x107 ^ state.x10;
        state.x130 = state.x107 ^ state.x130;
        state.x121 = state.x130 ^ state.x121;
        state.x7 = state.x121 ^ state.x7;
        // x21, x143 and x161 are each gated by x45, the first two also by x127, and joined with
        // x37 before being folded into x50.
        state.x21 = state.x45 & state.x21;
        state.x21 = state.x53 ^ state.x21;
        state.x21 = state.x127 & state.x21;
        state.x21 = state.x67 ^ state.x21;
        state.x143 = state.x45 & ~state.x143;
        state.x143 = state.x134 ^ state.x143;
        state.x143 = state.x127 & state.x143;
        state.x161 = state.x45 & ~state.x161;
        state.x161 = state.x146 ^ state.x161;
        state.x143 = state.x161 ^ state.x143;
        state.x143 = state.x143 | state.x37;
        state.x143 = state.x21 ^ state.x143;
        state.x50 = state.x143 ^ state.x50;
        // x50 now masks the x59, x86, x76 and x151 chains from the x66 block; the results are
        // folded into x59 (with x63), x11, x127 and x13.
        state.x59 = state.x50 & state.x59;
        state.x59 = state.x46 ^ state.x59;
        state.x59 = state.x59 ^ state.x63;
        state.x86 = state.x50 & ~state.x86;
        state.x86 = state.x110 ^ state.x86;
        state.x11 = state.x86 ^ state.x11;
        state.x76 = state.x50 & state.x76;
        state.x76 = state.x120 ^ state.x76;
        // Every earlier read of x127 as a mask used its entry value; the update happens only here.
        state.x127 = state.x76 ^ state.x127;
        state.x151 = state.x50 & ~state.x151;
        state.x151 = state.x149 ^ state.x151;
        state.x13 = state.x151 ^ state.x13;
        state.x123 = state.x45 & state.x123;
        state.x123 = state.x114 ^ state.x123;
        state.x123 = state.x37 | state.x123;
        state.x123 = state.x73 ^ state.x123;
        // x24 is updated; x123 = x87 & ~x24, and x73 becomes x24 ^ (x87 & x24), which is x24 &
        // ~x87, before the OR with x32.
        state.x24 = state.x123 ^ state.x24;
        state.x123 = state.x87 & ~state.x24;
        state.x73 = state.x87 & state.x24;
        state.x73 = state.x24 ^ state.x73;
        state.x73 = state.x32 | state.x73;
        // x30 here holds x30 & ~x38 from the earlier reduction, so x16 absorbs that narrower
        // value.
        state.x16 = state.x30 ^ state.x16;
        // x16 ^ (x16 & ~x6) reduces to x16 & x6; with x16 = 0b1100 and x6 = 0b1010 that is 0b1000.
        state.x30 = state.x16 & ~state.x6;
        state.x30 = state.x16 ^ state.x30;
        state.x30 = state.x14 | state.x30;
        state.x30 = state.x111 ^ state.x30;
        state.x47 = state.x30 ^ state.x47;
        state.x30 = state.x47 & ~state.x9;
        state.x111 = state.x125 | state.x47;
        // x14's entry value has been read by the x117, x132, x133 and x30 steps above; it is
        // overwritten only here, as x125 ^ x47.
        state.x14 = state.x125 ^ state.x47;
        // (x9 | x14) ^ x14 reduces to x9 & ~x14; lanes where x63 is 1 are then cleared and the
        // result is inverted under x55.
        state.x16 = state.x9 | state.x14;
        state.x16 = state.x14 ^ state.x16;
        state.x16 = state.x16 & ~state.x63;
        state.x16 = state.x55 & ~state.x16;
        state.x114 = state.x9 | state.x14;
        state.x151 = state.x47 & ~state.x125;
        state.x149 = state.x151 & ~state.x9;
        state.x149 = state.x111 ^ state.x149;
        state.x149 = state.x63 & ~state.x149;
        state.x149 = state.x30 ^ state.x149;
        state.x149 = state.x55 & ~state.x149;
        // x151 ^ (x151 & ~x9) reduces to x151 & x9, with x151 = x47 & ~x125.
        state.x30 = state.x151 & ~state.x9;
        state.x30 = state.x151 ^ state.x30;
        state.x30 = state.x30 & state.x63;
        state.x76 = state.x125 & ~state.x47;
        state.x120 = state.x76 ^ state.x9;
        // x9 | x76 is formed here and again for x86, x30, x151 and the late x76 update, each from
        // unchanged x9 and x76.
        state.x86 = state.x9 | state.x76;
        state.x86 = state.x125 ^ state.x86;
        state.x160 = state.x86 ^ state.x160;
        state.x160 = state.x55 & ~state.x160;
        state.x86 = state.x9 | state.x76;
        state.x86 = state.x151 ^ state.x86;
        // x47 | (x125 & ~x47) equals x47 | x125.
        state.x151 = state.x47 | state.x76;
        state.x110 = state.x151 & ~state.x9;
        state.x110 = state.x47 ^ state.x110;
        state.x110 = state.x63 & ~state.x110;
        state.x110 = state.x120 ^ state.x110;
        state.x149 = state.x110 ^ state.x149;
        state.x114 = state.x151 ^ state.x114;
        state.x151 = state.x63 | state.x114;
        state.x151 = state.x120 ^ state.x151;
        state.x16 = state.x151 ^ state.x16;
        // x76 ^ (x76 & ~x9) reduces to x76 & x9, that is x125 & ~x47 & x9.
        state.x151 = state.x76 & ~state.x9;
        state.x151 = state.x76 ^ state.x151;
        state.x101 = state.x151 ^ state.x101;
        state.x101 = state.x55 & state.x101;
        state.x101 = state.x30 ^ state.x101;
        state.x101 = state.x39 | state.x101;
        state.x30 = state.x9 | state.x76;
        state.x30 = state.x63 | state.x30;
        state.x30 = state.x9 ^ state.x30;
        state.x30 = state.x55 & state.x30;
        state.x151 = state.x9 | state.x76;
        state.x151 = state.x111 ^ state.x151;
        state.x164 = state.x151 ^ state.x164;
        state.x160 = state.x164 ^ state.x160;
        state.x160 = state.x160 & ~state.x39;
        state.x160 = state.x16 ^ state.x160;
        // x8 is updated, and x160 restarts as x8 ^ x24; the following block builds masks from x8,
        // x24, x54, x124, x87 and x157.
        state.x8 = state.x160 ^ state.x8;
        state.x160 = state.x8 ^ state.x24;
        state.x16 = state.x87 & ~state.x160;
        state.x16 = state.x32 | state.x16;
        state.x164 = state.x87 & state.x160;
        state.x111 = state.x87 & ~state.x160;
        state.x120 = state.x87 & ~state.x8;
        state.x110 = state.x8 ^ state.x124;
        state.x110 = state.x157 | state.x110;
        state.x46 = state.x54 ^ state.x8;
        state.x143 = state.x46 & ~state.x157;
        state.x21 = state.x46 ^ state.x124;
        state.x161 = state.x8 & ~state.x24;
        state.x161 = state.x87 & state.x161;
        // x146 = x54 & x8, so x67 = x8 & ~x146 reduces to x8 & ~x54, a value x120 takes again
        // further down; x134 becomes x146 & ~x124 before the x157 OR.
        state.x146 = state.x54 & state.x8;
        state.x134 = state.x124 & state.x146;
        state.x134 = state.x146 ^ state.x134;
        state.x134 = state.x157 | state.x134;
        state.x67 = state.x8 & ~state.x146;
        state.x121 = state.x124 & ~state.x67;
        state.x121 = state.x46 ^ state.x121;
        // x130 = x67 ^ x124 is read by x107 before being XORed with x157 in place.
        state.x130 = state.x67 ^ state.x124;
        state.x107 = state.x157 & ~state.x130;
        state.x130 = state.x130 ^ state.x157;
        state.x154 = state.x146 ^ state.x124;
        state.x105 = state.x124 & state.x146;
        state.x105 = state.x105 & ~state.x157;
        state.x122 = state.x124 & ~state.x146;
        state.x135 = state.x124 & ~state.x8;
        state.x135 = state.x46 ^ state.x135;
        state.x135 = state.x135 & state.x157;
        state.x46 = state.x8 & state.x24;
        state.x116 = state.x87 & ~state.x46;
        state.x116 = state.x46 ^ state.x116;
        state.x120 = state.x46 ^ state.x120;
        state.x120 = state.x120 & ~state.x32;
        state.x111 = state.x46 ^ state.x111;
        state.x111 = state.x32 | state.x111;
        state.x164 = state.x46 ^ state.x164;
        state.x129 = state.x32 & ~state.x164;
        state.x129 = state.x116 ^ state.x129;
        state.x129 = state.x129 & ~state.x40;
        state.x164 = state.x32 & state.x164;
        state.x46 = state.x46 & ~state.x32;
        state.x119 = state.x87 & state.x8;
        state.x119 = state.x160 ^ state.x119;
        state.x120 = state.x119 ^ state.x120;
        state.x129 = state.x120 ^ state.x129;
        state.x120 = state.x8 & ~state.x54;
        state.x119 = state.x120 & state.x157;
        state.x119 = state.x21 ^ state.x119;
        state.x21 = state.x124 & state.x120;
        state.x143 = state.x120 ^ state.x143;
        state.x143 = state.x143 & state.x78;
        state.x122 = state.x120 ^ state.x122;
        state.x122 = state.x122 & state.x157;
        state.x120 = state.x124 & state.x8;
        state.x120 = state.x67 ^ state.x120;
        state.x160 = state.x124 & state.x8;
        state.x160 = state.x146 ^ state.x160;
        state.x135 = state.x160 ^ state.x135;
        state.x135 = state.x78 & ~state.x135;
        state.x160 = state.x8 | state.x24;
        state.x161 = state.x160 ^ state.x161;
        state.x16 = state.x161 ^ state.x16;
        state.x161 = state.x160 & ~state.x24;
        state.x161 = state.x87 & ~state.x161;
        state.x61 = state.x32 | state.x160;
        state.x61 = state.x116 ^ state.x61;
        state.x61 = state.x61 & ~state.x40;
        state.x160 = state.x87 & state.x160;
        state.x164 = state.x160 ^ state.x164;
        state.x164 = state.x164 | state.x40;
        state.x46 = state.x160 ^ state.x46;
        state.x46 = state.x46 & ~state.x40;
        state.x46 = state.x16 ^ state.x46;
        // x16 must read x46 before the next statement overwrites it: x16 keeps lanes of x46 where
        // x124 is 0, and x46 becomes the lanes of x124 where the old x46 is 0.
        state.x16 = state.x46 & ~state.x124;
        state.x46 = state.x124 & ~state.x46;
        // x160 = x54 | x8, so x116 = x160 & ~x8 reduces to x54 & ~x8.
        state.x160 = state.x54 | state.x8;
        state.x116 = state.x160 & ~state.x8;
        state.x102 = state.x116 ^ state.x102;
        state.x102 = state.x157 & ~state.x102;
        state.x102 = state.x120 ^ state.x102;
        state.x102 = state.x78 & ~state.x102;
        state.x120 = state.x124 & ~state.x116;
        state.x120 = state.x146 ^ state.x120;
        state.x120 = state.x157 & ~state.x120;
        state.x74 = state.x157 & ~state.x116;
        state.x158 = state.x78 & ~state.x116;
        state.x158 = state.x130 ^ state.x158;
        state.x21 = state.x160 ^ state.x21;
        state.x74 = state.x21 ^ state.x74;
        state.x21 = state.x124 & state.x160;
        state.x21 = state.x116 ^ state.x21;
        state.x120 = state.x21 ^ state.x120;
        state.x102 = state.x120 ^ state.x102;
        state.x120 = state.x124 & state.x160;
        state.x120 = state.x8 ^ state.x120;
        state.x122 = state.x120 ^ state.x122;
        state.x143 = state.x122 ^ state.x143;
        state.x143 = state.x36 & ~state.x143;
        state.x143 = state.x158 ^ state.x143;
        // x23 is updated a second time and read with x7: x143 reduces to x23 & ~x7 and x122 to x7
        // & ~x23, the same values x116 and x130 take just after.
        state.x23 = state.x143 ^ state.x23;
        state.x143 = state.x7 & state.x23;
        state.x143 = state.x23 & ~state.x143;
        state.x158 = state.x7 | state.x23;
        state.x122 = state.x158 & ~state.x23;
        state.x21 = state.x7 ^ state.x23;
        state.x116 = state.x23 & ~state.x7;
        state.x130 = state.x7 & ~state.x23;
        state.x110 = state.x120 ^ state.x110;
        state.x135 = state.x110 ^ state.x135;
        state.x135 = state.x36 & ~state.x135;
        state.x135 = state.x102 ^ state.x135;
        // x135 takes x9 by plain XOR; the next two statements split it by x59, so x102 and x110
        // share no set bit and their OR is x135.
        state.x135 = state.x135 ^ state.x9;
        state.x102 = state.x135 & ~state.x59;
        state.x110 = state.x135 & state.x59;
        state.x160 = state.x124 & state.x160;
        state.x160 = state.x54 ^ state.x160;
        state.x105 = state.x160 ^ state.x105;
        state.x105 = state.x78 & ~state.x105;
        state.x105 = state.x119 ^ state.x105;
        state.x119 = state.x54 & ~state.x8;
        state.x119 = state.x124 & state.x119;
        state.x119 = state.x8 ^ state.x119;
        state.x119 = state.x157 & state.x119;
        state.x119 = state.x121 ^ state.x119;
        state.x119 = state.x78 & state.x119;
        state.x119 = state.x74 ^ state.x119;
        state.x74 = state.x24 & ~state.x8;
        state.x123 = state.x74 ^ state.x123;
        state.x111 = state.x123 ^ state.x111;
        state.x61 = state.x111 ^ state.x61;
        state.x111 = state.x61 | state.x124;
        state.x111 = state.x129 ^ state.x111;
        // x111 takes x55 by plain XOR and then gives x123 = x59 & ~x111.
        state.x111 = state.x111 ^ state.x55;
        state.x123 = state.x59 & ~state.x111;
        // x61 is rebuilt only after the x111 step has read its previous value, then folded through
        // x129 into x65.
        state.x61 = state.x124 & state.x61;
        state.x61 = state.x129 ^ state.x61;
        state.x65 = state.x61 ^ state.x65;
        state.x161 = state.x74 ^ state.x161;
        state.x73 = state.x161 ^ state.x73;
        state.x164 = state.x73 ^ state.x164;
        state.x46 = state.x164 ^ state.x46;
        // x37's entry value was read as a mask in the x45 block above; from here x13 & ~x37 and
        // x13 & x37 form x46, x73, x161 and x74.
        state.x37 = state.x46 ^ state.x37;
        state.x46 = state.x13 & ~state.x37;
        state.x46 = state.x46 & state.x5;
        state.x73 = state.x13 & state.x37;
        state.x161 = state.x13 & ~state.x37;
        state.x74 = state.x13 & ~state.x37;
        state.x16 = state.x164 ^ state.x16;
        state.x152 = state.x16 ^ state.x152;
        state.x16 = state.x124 & ~state.x8;
        state.x16 = state.x146 ^ state.x16;
        state.x16 = state.x157 & ~state.x16;
        state.x16 = state.x154 ^ state.x16;
        state.x16 = state.x78 & ~state.x16;
        state.x16 = state.x134 ^ state.x16;
        state.x16 = state.x36 & state.x16;
        state.x16 = state.x105 ^ state.x16;
        state.x138 = state.x16 ^ state.x138;
        // x152 and x138 have both just been updated, so x16 restarts as the OR of the two new
        // values.
        state.x16 = state.x152 | state.x138;
        state.x105 = state.x124 & ~state.x8;
        state.x105 = state.x67 ^ state.x105;
        state.x107 = state.x105 ^ state.x107;
        state.x107 = state.x78 & ~state.x107;
        state.x107 = state.x160 ^ state.x107;
        state.x107 = state.x36 & ~state.x107;
        state.x107 = state.x119 ^ state.x107;
        // x49 was folded once near the top and is folded again here with the x107 chain.
        state.x49 = state.x107 ^ state.x49;
        state.x151 = state.x55 & state.x151;
        state.x76 = state.x9 | state.x76;
        state.x76 = state.x14 ^ state.x76;
        state.x14 = state.x63 & state.x76;
        state.x14 = state.x114 ^ state.x14;
        state.x151 = state.x14 ^ state.x151;
        state.x151 = state.x151 | state.x39;
        state.x151 = state.x149 ^ state.x151;
        // x118 is updated, and x151 restarts as x118 & ~x99; the closing block derives masks from
        // x118, x99, x92, x137 and x12.
        state.x118 = state.x151 ^ state.x118;
        state.x151 = state.x118 & ~state.x99;
        state.x149 = state.x92 | state.x151;
        // x118 & ~(x118 & ~x99) reduces to x118 & x99; with x118 = 0b1100 and x99 = 0b1010 that is
        // 0b1000.
        state.x14 = state.x118 & ~state.x151;
        state.x114 = state.x92 | state.x14;
        state.x107 = state.x92 | state.x14;
        state.x107 = state.x151 ^ state.x107;
        state.x119 = state.x137 & ~state.x107;
        state.x104 = state.x151 ^ state.x104;
        state.x151 = state.x104 & state.x137;
        state.x160 = state.x118 & ~state.x92;
        state.x160 = state.x99 ^ state.x160;
        state.x105 = state.x99 ^ state.x118;
        // x83 still holds x92 | x99 from the x92 block, so it becomes (x92 | x99) ^ x99 ^ x118.
        state.x83 = state.x105 ^ state.x83;
        state.x67 = state.x83 & ~state.x137;
        state.x67 = state.x128 ^ state.x67;
        state.x67 = state.x67 & ~state.x12;
        state.x105 = state.x92 | state.x105;
        state.x119 = state.x105 ^ state.x119;
        // x128 = x118 | x99 and x134 = x99 & ~x118; the later x118 | x134 reduces back to x118 |
        // x99, the same value as x128.
        state.x128 = state.x118 | state.x99;
        state.x134 = state.x99 & ~state.x118;
        state.x154 = state.x134 & state.x137;
        state.x154 = state.x99 ^ state.x154;
        state.x154 = state.x154 & ~state.x12;
        state.x146 = state.x134 & ~state.x92;
        state.x146 = state.x137 & ~state.x146;
        state.x146 = state.x83 ^ state.x146;
        state.x51 = state.x146 ^ state.x51;
        state.x109 = state.x134 ^ state.x109;
        state.x109 = state.x137 & ~state.x109;
        state.x109 = state.x70 ^ state.x109;
        state.x109 = state.x109 & ~state.x12;
        state.x114 = state.x134 ^ state.x114;
        state.x70 = state.x92 | state.x134;
        state.x70 = state.x128 ^ state.x70;
        state.x70 = state.x70 & state.x137;
        state.x70 = state.x107 ^ state.x70;
        state.x67 = state.x70 ^ state.x67;
        // x67 keeps only lanes where x66 is 0, while the final x165 keeps only lanes where x66 is
        // 1, so the two results share no set bit.
        state.x67 = state.x67 & ~state.x66;
        state.x70 = state.x92 | state.x134;
        state.x70 = state.x137 & ~state.x70;
        state.x70 = state.x114 ^ state.x70;
        state.x134 = state.x118 | state.x134;
        state.x165 = state.x134 ^ state.x165;
        state.x165 = state.x165 & ~state.x137;
        state.x165 = state.x104 ^ state.x165;
        state.x165 = state.x165 & ~state.x12;
        state.x165 = state.x70 ^ state.x165;
        state.x165 = state.x66 & state.x165;
    }
}
