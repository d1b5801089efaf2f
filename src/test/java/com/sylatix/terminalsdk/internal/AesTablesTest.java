package com.sylatix.terminalsdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class AesTablesTest {
    // FIPS-197 appendix A.1 cipher key
    private static final byte[] KEY = {0x2b, 0x7e, 0x15, 0x16, 0x28, (byte) 0xae, (byte) 0xd2, (byte) 0xa6,
            (byte) 0xab, (byte) 0xf7, 0x15, (byte) 0x88, 0x09, (byte) 0xcf, 0x4f, 0x3c};

    private static int mul(int a, int b) {
        int product = 0;
        for (; b != 0; b >>= 1, a = (a << 1) ^ ((a & 0x80) != 0 ? 0x11B : 0)) {
            if ((b & 1) != 0) {
                product ^= a;
            }
        }
        return product;
    }

    private static int invMixColumn(int word) {
        int[] in = {word >>> 24, (word >>> 16) & 0xFF, (word >>> 8) & 0xFF, word & 0xFF};
        int[] m = {14, 11, 13, 9};
        int out = 0;
        for (int row = 0; row < 4; row++) {
            int b = 0;
            for (int col = 0; col < 4; col++) {
                b ^= mul(in[col], m[(col - row + 4) % 4]);
            }
            out = (out << 8) | b;
        }
        return out;
    }

    @Test
    public void sBoxesAndKeyScheduleMatchTheStandard() {
        assertEquals(0x63, AesTables.d[0] & 0xFF);
        assertEquals(0x7c, AesTables.d[1] & 0xFF);
        assertEquals(0x16, AesTables.d[0xFF] & 0xFF);
        for (int x = 0; x < 256; x++) {
            assertEquals(x, AesTables.b[AesTables.d[x] & 0xFF] & 0xFF);
        }
        int[] w = AesTables.d(KEY, 10);
        assertEquals(44, w.length);
        assertEquals(0xa0fafe17, w[4]);
        assertEquals(0xb6630ca6, w[43]);
    }

    @Test
    public void decryptionScheduleReversesRoundsAndUnmixesTheInnerOnes() {
        int[] w = AesTables.d(KEY, 10);
        int[] dw = AesTables.a(KEY, 10);

        assertArrayEquals(new int[]{w[40], w[41], w[42], w[43]}, new int[]{dw[0], dw[1], dw[2], dw[3]});
        assertArrayEquals(new int[]{w[0], w[1], w[2], w[3]}, new int[]{dw[40], dw[41], dw[42], dw[43]});
        for (int round = 1; round < 10; round++) {
            for (int k = 0; k < 4; k++) {
                assertEquals(invMixColumn(w[(10 - round) * 4 + k]), dw[round * 4 + k]);
            }
        }
        assertThrows(IllegalArgumentException.class, () -> AesTables.a(new byte[24], 12));
    }

    @Test
    public void permutationPutsSetBitsFirstAndTheRestAfterInOrder() {
        assertEquals("acefbd", new String(m_2.c(0b0101, "abcdef".toCharArray())));
        assertEquals("abcdef", new String(m_2.c(-1L, "abcdef".toCharArray())));
        assertEquals("cdefab", new String(m_2.c(0, "abcdef".toCharArray())));
        assertEquals("ab", new String(m_2.c(0, "ab".toCharArray())));
    }
}
