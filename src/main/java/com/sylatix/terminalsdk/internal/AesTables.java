package com.sylatix.terminalsdk.internal;

/**
 * Table-driven AES helper. Builds the S-box, the inverse S-box, the inverse
 * MixColumns tables and the round constants, and expands 128-bit keys for
 * encryption and decryption.
 */
public class AesTables {

    /**
     * Forward S-box; filled by a() first because every other table in the static block is indexed
     * through it.
     */
    static final byte[] d = new byte[256];
    /**
     * Inverse S-box: b[d[x]] == x for every byte x.
     */
    static final byte[] b = new byte[256];
    static final int[] a = new int[256];
    static final int[] c = new int[256];
    static final int[] e = new int[256];
    static final int[] i = new int[256];
    /**
     * Round constants, one per key-expansion round; ten suffice for AES-128.
     */
    static final int[] g = new int[10];

    static {
        a();
        for (int value = 0; value < 0x100; value++) {
            int s = d[value] & 0xFF;
            // Each forward S-box output appears once, so this fills every slot of the inverse
            // table.
            b[s] = (byte) value;
            // Multiplication by 2 in GF(2^8); XOR with 0x11B clears bit 8 and reduces, e.g. 0x80
            // becomes 0x100 then 0x1B.
            int x2 = value << 1;
            if (x2 >= 0x100) {
                x2 = x2 ^ 0x11B;
            }
            int x4 = x2 << 1;
            if (x4 >= 0x100) {
                x4 = x4 ^ 0x11B;
            }
            int x8 = x4 << 1;
            if (x8 >= 0x100) {
                x8 = x8 ^ 0x11B;
            }
            // t is value*9; t^x4 gives value*0x0d and t^x2 gives value*0x0b.
            int t = x8 ^ value;
            // Inverse MixColumns column (0e, 09, 0d, 0b) for the value
            int word = (x2 ^ (x4 ^ x8)) << 24 | t << 16 | (t ^ x4) << 8 | t ^ x2;
            // Indexed by the S-box output s, so a lookup on d[x] undoes SubBytes and applies
            // inverse MixColumns in one step.
            a[s] = word;
            // c, e and i are a rotated right by 8, 16 and 24 bits, one table per byte position of
            // the column.
            c[s] = (word >>> 8) | (word << 24);
            e[s] = (word >>> 16) | (word << 16);
            i[s] = (word << 8) | (word >>> 24);
        }
        // Must run in the static block before any key expansion reads g.
        c(0x11B);
    }

    /**
     * Rotates an 8-bit value left by {@code n}; the result is not masked to 8 bits.
     */
    private static int a(byte b, int n) {
        int v = b & 0xFF;
        return (v << n) | (v >> (8 - n));
    }

    /**
     * Maps an {@code int} into four groups of four bit-pairs (each 0..3), low byte first.
     */
    public static byte[][] d(int value) {
        byte[][] result = new byte[4][];
        for (int i = 0; i < 4; i++) {
            int v = value >>> (i << 3);
            result[i] = new byte[]{
                (byte) (v & 0x03),
                (byte) ((v >> 2) & 0x03),
                (byte) ((v >> 4) & 0x03),
                (byte) ((v >> 6) & 0x03)
            };
        }
        return result;
    }

    /**
     * Generates the AES S-box (multiplicative inverse in GF(2^8) followed by the affine
     * transform).
     */
    private static void a() {
        // cursor walks the 255 nonzero field elements by repeated multiplication by 3; reducer
        // walks them by division by 3, so reducer is always cursor's inverse.
        byte cursor = 1;
        byte reducer = 1;
        do {
            byte doubled = (byte) ((cursor << 1) ^ cursor);
            cursor = (byte) (((cursor & 0x80) != 0) ? (doubled ^ 0x1B) : doubled);
            reducer = (byte) (reducer ^ (reducer << 1));
            reducer = (byte) (reducer ^ (reducer << 2));
            reducer = (byte) (reducer ^ (reducer << 4));
            // Reduction step for division by 3: XOR 0x09 when the high bit is set.
            reducer = (byte) (reducer ^ (((reducer & 0x80) != 0) ? 0x09 : 0x00));
            byte scrambled = (byte) (reducer ^ a(reducer, 1) ^ a(reducer, 2)
                ^ a(reducer, 3) ^ a(reducer, 4) ^ 0x63);
            // The loop ends when cursor returns to 1, after all 255 nonzero values are written.
            d[cursor & 0xFF] = scrambled;
        } while (cursor != 1);
        // Zero has no inverse, so its entry is set to the affine constant alone.
        d[0] = 0x63;
    }

    /**
     * Key schedule expansion for a 128-bit key. Returns {@code (rounds + 1) * 4} round
     * key words. Throws {@link IllegalArgumentException} when the key is not exactly
     * 16 bytes.
     */
    static int[] d(byte[] key, int rounds) throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        // For AES-128 rounds is 10, giving 44 words.
        int[] roundKeys = new int[(rounds + 1) * 4];
        int word = 4;
        int i = 0;
        int byteIdx = 0;
        while (i < 4) {
            // The top byte is not masked; sign extension is harmless because shifting by 24
            // discards the extended bits.
            int hi = key[byteIdx] << 24;
            byteIdx++;
            int mid1 = (key[byteIdx] & 0xFF) << 16;
            byteIdx++;
            int mid2 = (key[byteIdx] & 0xFF) << 8;
            byteIdx++;
            int lo = key[byteIdx] & 0xFF;
            roundKeys[i] = hi | mid1 | mid2 | lo;
            byteIdx++;
            i++;
        }
        int rcon = 0;
        i = 0;
        while (word < roundKeys.length) {
            int temp = roundKeys[word - 1];
            // i counts down from 4, so the RotWord, SubWord and Rcon step runs on every fourth
            // word.
            if (i == 0) {
                // This is RotWord combined with SubWord: the bytes are taken in the order 1, 2, 3,
                // 0.
                temp = (d[(temp >>> 16) & 0xFF] << 24)
                    | ((d[(temp >>> 8) & 0xFF] & 0xFF) << 16)
                    | ((d[temp & 0xFF] & 0xFF) << 8)
                    | (d[temp >>> 24] & 0xFF);
                temp = temp ^ g[rcon];
                i = 4;
                rcon++;
            }
            roundKeys[word] = roundKeys[word - 4] ^ temp;
            word++;
            i--;
        }
        return roundKeys;
    }

    /**
     * Builds the decryption key schedule: the expanded round keys in reverse round order,
     * with the inner rounds passed through inverse MixColumns.
     */
    private static int[] a(byte[] key, int[] expanded, int rounds) throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        // Round 0 of the decryption schedule is the last encryption round key, and the last is
        // round 0; these two stay unmixed.
        int[] reordered = new int[4 * (rounds + 1)];
        int src = rounds << 2;
        reordered[0] = expanded[src];
        reordered[1] = expanded[src + 1];
        reordered[2] = expanded[src + 2];
        reordered[3] = expanded[src + 3];
        int dst = 4;
        src = src - 4;
        for (int iteration = 1; iteration < rounds; iteration++) {
            // d undoes the S-box part built into the tables, leaving only inverse MixColumns on
            // each round-key word.
            reordered[dst] = a[d[expanded[src] >>> 24] & 0xFF]
                ^ c[d[(expanded[src] >>> 16) & 0xFF] & 0xFF]
                ^ e[d[(expanded[src] >>> 8) & 0xFF] & 0xFF]
                ^ i[d[expanded[src] & 0xFF] & 0xFF];
            reordered[dst + 1] = a[d[expanded[src + 1] >>> 24] & 0xFF]
                ^ c[d[(expanded[src + 1] >>> 16) & 0xFF] & 0xFF]
                ^ e[d[(expanded[src + 1] >>> 8) & 0xFF] & 0xFF]
                ^ i[d[expanded[src + 1] & 0xFF] & 0xFF];
            reordered[dst + 2] = a[d[expanded[src + 2] >>> 24] & 0xFF]
                ^ c[d[(expanded[src + 2] >>> 16) & 0xFF] & 0xFF]
                ^ e[d[(expanded[src + 2] >>> 8) & 0xFF] & 0xFF]
                ^ i[d[expanded[src + 2] & 0xFF] & 0xFF];
            reordered[dst + 3] = a[d[expanded[src + 3] >>> 24] & 0xFF]
                ^ c[d[(expanded[src + 3] >>> 16) & 0xFF] & 0xFF]
                ^ e[d[(expanded[src + 3] >>> 8) & 0xFF] & 0xFF]
                ^ i[d[expanded[src + 3] & 0xFF] & 0xFF];
            dst += 4;
            src -= 4;
        }
        reordered[dst] = expanded[src];
        reordered[dst + 1] = expanded[src + 1];
        reordered[dst + 2] = expanded[src + 2];
        reordered[dst + 3] = expanded[src + 3];
        return reordered;
    }

    /**
     * Builds the decryption key schedule for the supplied key.
     */
    static int[] a(byte[] key, int rounds) throws IllegalArgumentException {
        // The key length is checked again inside the private overload.
        return a(key, d(key, rounds), rounds);
    }

    /**
     * Fills the round-constant table g[0..9], reducing by the given polynomial.
     */
    private static void c(int polynomial) {
        // Starting at 1 and doubling gives 01, 02, 04, ..., 80, 1B, 36, all kept in the top byte.
        int acc = 1;
        g[0] = acc << 24;
        for (int i = 1; i < 10; i++) {
            acc = acc << 1;
            if (acc >= 0x100) {
                acc = acc ^ polynomial;
            }
            g[i] = acc << 24;
        }
    }
}
