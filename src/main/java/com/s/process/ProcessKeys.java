/*
 * Produces a fixed set of interned string tags and Address targets once, in the constructor,
 * through two private decoders, and hands the targets out through getters. Each decoder call gets
 * a shift or output length built from a constant and an Android platform call, and writes its
 * string into a one-element result array. For targets, the interned string is wrapped in an
 * Address with the next AddressIds.next() value. Each getter updates branchSeed or branchState
 * modulo 128 before returning its field. Both decoders keep their loop position in shared static
 * state under a lock.
 */
package com.s.process;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.strings.BlockCipherState;
import com.s.strings.TableCipherState;

public final class ProcessKeys {
    // Source selection for the table decoder: bytes first, then chars, else ints.
    private static boolean useCharSource = true;
    // Counters feeding the runtime branch checks in the getters.
    private static int branchState;
    private static int branchSeed = 1;
    /**
     * Lookup table for decodeWithTable: each output char is an entry of this table minus
     * charShift.
     */
    private static char[] charTable = {};
    private static boolean useByteSource = true;
    /**
     * Subtracted from each table entry read by decodeWithTable.
     */
    private static int charShift = 198;
    /**
     * Key for decodeBlocks; each call works on a clone, so transformKey never alters this array
     * between calls.
     */
    private static int[] blockKey = {};
    private final String primaryTag;
    private final String terminalTag;
    private final String saasTag;
    private final String sdkTag;
    private final String accessoriesTag;
    private final String atTag;
    private final String andTag;
    private final String accountsTag;
    private final Address dashboardTarget;
    private final Address buildTarget;
    private final String articleTag;
    private final String burdenTag;
    private final String businessTag;
    private final String buildingTag;
    private final Address asTarget;
    private final Address billingTarget;
    private final Address connectTarget;
    private final Address youTarget;
    private Address canTarget;
    private Address builtTarget;
    private Address connectedTarget;
    private Address choiceTarget;
    private Address complianceTarget;
    private Address comesTarget;

    /**
     * Returns dashboardTarget unconditionally; with branchSeed 1, branchState becomes (1 + 11) %
     * 128 = 12.
     */
    public final Address getDashboardTarget() {
        int seed = branchSeed;
        Address target = dashboardTarget;
        branchState = (seed + 11) % 128;
        return target;
    }

    /**
     * Sets branchState to branchSeed + 3 and branchSeed to that + 67, both modulo 128: from seed
     * 1, state 4 and seed 71.
     */
    public final Address getBuildTarget() {
        int state = branchState = (branchSeed + 3) % 128;
        Address target = buildTarget;
        branchSeed = (state + 67) % 128;
        return target;
    }

    /**
     * Throws NullPointerException when branchState is odd, making branchState + 15 even; from
     * state 12, 27 is odd, so it returns and branchSeed becomes 59.
     */
    public final Address getConnectTarget() {
        int state = branchState;
        int next = state + 15;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        Address target = connectTarget;
        state += 47;
        branchSeed = state % 128;
        return target;
    }

    /**
     * Passes only for an odd branchSeed: from seed 1, 40 is even, branchState becomes 40 and
     * branchSeed 91.
     */
    public final Address getAsTarget() {
        int next = branchSeed + 39;
        int state = next % 128;
        branchState = state;
        if (next % 2 != 0) {
            throw null;
        }
        Address target = asTarget;
        state += 51;
        branchSeed = state % 128;
        return target;
    }

    /**
     * Returns billingTarget and sets branchSeed to branchState + 25 modulo 128.
     */
    public final Address getBillingTarget() {
        int state = branchState;
        Address target = billingTarget;
        branchSeed = (state + 25) % 128;
        return target;
    }

    /**
     * Throws when branchState + 19 is even, i.e. for an odd branchState; from state 12, 31 is odd,
     * so it returns and branchSeed becomes 91.
     */
    public final Address getBuiltTarget() {
        int state = branchState;
        int next = state + 19;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        Address target = this.builtTarget;
        state += 79;
        branchSeed = state % 128;
        return target;
    }

    /**
     * Both checks pass exactly when branchSeed is odd: for seed 1, 120 and 74 are even, so
     * branchState ends at 74; an even seed throws at the first check.
     */
    public final Address getChoiceTarget() {
        int seed = branchSeed;
        int next = seed + 119;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        Address target = this.choiceTarget;
        seed += 73;
        branchState = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
        return target;
    }

    /**
     * An even branchState returns normally; an odd one makes the sum even and the division by zero
     * throws ArithmeticException. From state 12, branchSeed becomes 115.
     */
    public final Address getYouTarget() {
        int state = branchState;
        Address target = youTarget;
        int next = state + 103;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            int failure = 26 / 0;
        }
        return target;
    }

    /**
     * Read by ProcessHandler; sets branchState to branchSeed + 29 modulo 128.
     */
    public final Address getConnectedTarget() {
        int seed = branchSeed;
        Address target = this.connectedTarget;
        branchState = (seed + 29) % 128;
        return target;
    }

    /**
     * Both branches read canTarget; an odd branchState makes the sum even and the division by zero
     * throws ArithmeticException.
     */
    public final Address getCanTarget() {
        int next = branchState + 103;
        branchSeed = next % 128;
        Address target;
        if (next % 2 == 0) {
            target = this.canTarget;
            int failure = 99 / 0;
        } else {
            target = this.canTarget;
        }
        return target;
    }

    /**
     * Read by ProcessMessageStep; sets branchSeed to branchState + 67 modulo 128.
     */
    public final Address getComesTarget() {
        int state = branchState;
        Address target = this.comesTarget;
        branchSeed = (state + 67) % 128;
        return target;
    }

    /**
     * Returns only for an odd branchSeed: from seed 1, 78 is even, branchState becomes 78 and
     * complianceTarget is returned.
     */
    public final Address getComplianceTarget() {
        int next = branchSeed + 77;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return complianceTarget;
    }

    /**
     * Each decode must finish before its value is read, since the next call overwrites slot 0 of
     * the shared result array.
     */
    ProcessKeys() {
        Object[] result = new Object[1];
        decodeWithTable(null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, "", result);
        primaryTag = ((String) result[0]).intern();
        decodeWithTable(null, KeyEvent.normalizeMetaState(0) + 127, null, "", result);
        terminalTag = ((String) result[0]).intern();
        decodeBlocks(new int[]{}, 9 - TextUtils.indexOf("", "", 0), result);
        saasTag = ((String) result[0]).intern();
        decodeWithTable(null, TextUtils.indexOf("", '0') + 128, null, "", result);
        sdkTag = ((String) result[0]).intern();
        decodeBlocks(new int[]{}, 26 - KeyEvent.normalizeMetaState(0), result);
        accessoriesTag = ((String) result[0]).intern();
        decodeBlocks(new int[]{}, 27 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), result);
        atTag = ((String) result[0]).intern();
        decodeBlocks(new int[]{}, 17 - (ViewConfiguration.getEdgeSlop() >> 16), result);
        andTag = ((String) result[0]).intern();
        decodeBlocks(new int[]{}, TextUtils.getOffsetAfter("", 0) + 22, result);
        accountsTag = ((String) result[0]).intern();
        decodeWithTable(null, 126 - ImageFormat.getBitsPerPixel(0), null, "", result);
        articleTag = ((String) result[0]).intern();
        decodeBlocks(new int[]{}, 19 - TextUtils.indexOf("", '0', 0), result);
        burdenTag = ((String) result[0]).intern();
        decodeWithTable(null, android.os.Process.getGidForName("") + 128, null, "", result);
        businessTag = ((String) result[0]).intern();
        decodeBlocks(new int[]{}, TextUtils.indexOf("", "") + 13, result);
        buildingTag = ((String) result[0]).intern();

        // Each decoded name becomes an Address with the next AddressIds.next() value, so moving a
        // block changes which value a target receives.
        String name;
        decodeWithTable(null, 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), null, "", result);
        name = ((String) result[0]).intern();
        canTarget = new Address(AddressIds.next(), name);
        decodeWithTable(null, 126 - TextUtils.indexOf("", '0', 0), null, "", result);
        name = ((String) result[0]).intern();
        builtTarget = new Address(AddressIds.next(), name);
        decodeBlocks(new int[]{}, 9 - Gravity.getAbsoluteGravity(0, 0), result);
        name = ((String) result[0]).intern();
        connectedTarget = new Address(AddressIds.next(), name);
        float maxVolume = AudioTrack.getMaxVolume();
        decodeWithTable(null, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126, null, "", result);
        name = ((String) result[0]).intern();
        choiceTarget = new Address(AddressIds.next(), name);
        decodeBlocks(new int[]{}, MotionEvent.axisFromString("") + 27, result);
        name = ((String) result[0]).intern();
        complianceTarget = new Address(AddressIds.next(), name);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        decodeBlocks(new int[]{}, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 28, result);
        name = ((String) result[0]).intern();
        comesTarget = new Address(AddressIds.next(), name);
        float minVolume = AudioTrack.getMinVolume();
        decodeBlocks(new int[]{}, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 17, result);
        name = ((String) result[0]).intern();
        dashboardTarget = new Address(AddressIds.next(), name);
        decodeBlocks(new int[]{}, 21 - ExpandableListView.getPackedPositionChild(0L), result);
        name = ((String) result[0]).intern();
        buildTarget = new Address(AddressIds.next(), name);
        decodeWithTable(null, 127 - Color.blue(0), null, "", result);
        name = ((String) result[0]).intern();
        asTarget = new Address(AddressIds.next(), name);
        decodeBlocks(new int[]{}, Color.green(0) + 20, result);
        name = ((String) result[0]).intern();
        billingTarget = new Address(AddressIds.next(), name);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        decodeWithTable(null, (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 127, null, "", result);
        name = ((String) result[0]).intern();
        connectTarget = new Address(AddressIds.next(), name);
        decodeBlocks(new int[]{}, 13 - TextUtils.getCapsMode("", 0, 0), result);
        name = ((String) result[0]).intern();
        youTarget = new Address(AddressIds.next(), name);
    }

    // Decodes by looking each source element up, in reverse order, in the character table.
    private static void decodeWithTable(int[] intSource, int shift, String charSource, String byteSource, Object[] result) {
        try {
            // A null source is allowed only if the flags never select it; the chosen branch reads
            // its array directly.
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            String decoded;
            // The lock guards TableCipherState.length and index, which are shared statics; without
            // it, concurrent decodes would move each other's position.
            synchronized (TableCipherState.lock) {
                char[] table = charTable;
                int offset = charShift;
                if (useByteSource) {
                    char[] out = new char[TableCipherState.length = bytes.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int position = TableCipherState.index;
                        // Position i reads source element length - 1 - i, so output is reversed,
                        // and shift is added to the byte to index the table: for length 3, out[0]
                        // comes from bytes[2].
                        out[position] = (char) (table[bytes[TableCipherState.length - 1 - position] + shift] - offset);
                        TableCipherState.index = position + 1;
                    }
                    decoded = new String(out);
                } else if (useCharSource) {
                    char[] out = new char[TableCipherState.length = chars.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int position = TableCipherState.index;
                        out[position] = (char) (table[chars[TableCipherState.length - 1 - position] - shift] - offset);
                        TableCipherState.index = position + 1;
                    }
                    decoded = new String(out);
                } else {
                    char[] out = new char[TableCipherState.length = intSource.length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < TableCipherState.length) {
                        int position = TableCipherState.index;
                        out[position] = (char) (table[intSource[TableCipherState.length - 1 - position] - shift] - offset);
                        TableCipherState.index = position + 1;
                    }
                    decoded = new String(out);
                }
            }
            result[0] = decoded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes 64-bit blocks with a 16-round Feistel cipher and keeps the first length chars.
    private static void decodeBlocks(int[] data, int length, Object[] result) {
        String decoded;
        // Locked because the position and both halves live in static fields of BlockCipherState.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Two chars per input int; ints are read in pairs, so data needs an even length.
            char[] out = new char[data.length << 1];
            int[] key = blockKey.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < data.length) {
                int position = BlockCipherState.index;
                block[0] = (char) (data[position] >> 16);
                block[1] = (char) data[position];
                block[2] = (char) (data[position + 1] >> 16);
                block[3] = (char) data[position + 1];
                // Chars are unsigned, so the sum restores the half: for data[position] 0x00010002,
                // block[0] is 1, block[1] is 2 and left is 0x10002.
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                // Called on the same key copy before the rounds and after each block, so any
                // change it makes carries into the next block.
                BlockCipherState.transformKey(key);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs key[round] into left, XORs roundFunction of that into right,
                    // then swaps; with key[16] and key[17] below, key needs 18 entries.
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= key[round])
                            ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // Undoes the last swap; right becomes the pre-undo left XOR key[16], left the
                // pre-undo right XOR key[17].
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ key[16];
                BlockCipherState.left ^= key[17];
                int left = BlockCipherState.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = BlockCipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipherState.transformKey(key);
                int index = BlockCipherState.index;
                // index counts ints and advances by 2 per block, so index 2 writes out[4] to
                // out[7].
                out[index << 1] = block[0];
                out[(index << 1) + 1] = block[1];
                out[(index << 1) + 2] = block[2];
                out[(index << 1) + 3] = block[3];
                BlockCipherState.index = index + 2;
            }
            // Keeps only the first length chars; length must be at most 2 × data.length.
            decoded = new String(out, 0, length);
        }
        result[0] = decoded;
    }

    /**
     * The unchecked cast lets a checked Throwable escape undeclared; the return type lets callers
     * write throw rethrow(thrown).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
