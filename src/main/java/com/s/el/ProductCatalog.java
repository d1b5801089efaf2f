/*
 * Builds a fixed set of UserFacingProduct objects for the ProductSource interface, each named by a
 * label string that is rebuilt at runtime from numeric data rather than stored as a literal. Two
 * decoders produce the strings. decodeTable walks the static byte table backwards, adding masked
 * deltas to a running char. decodeBlocks runs an 18-key Feistel decryption over packed int pairs.
 * The constructor decodes every label into final fields. Each accessor decodes its own string on
 * first call, wraps it with ProductContext.current() and caches the object in an instance field,
 * while also advancing the shared static counters branchState and branchSeed.
 */
package com.s.el;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.eg.CipherState;
import com.s.eg.TableDecoderState;
import com.s.gx.ProductContext;
import com.s.gx.UserFacingProduct;
import com.jalraro.elements.ProductSource;

/**
 * Instances hold their own product caches, but the decoder tables and the two counters are static
 * and shared, so every accessor call on any instance changes the counter values the next call
 * starts from.
 */
public final class ProductCatalog implements ProductSource {
    /**
     * Added to the firstChar argument of decodeTable to give the first char of the result, so
     * callers pass large negative numbers that cancel this value.
     */
    private static int firstCharOffset = 1635297991;
    /**
     * Added to decodeTable's length argument; a call passing -19 lands on the sum -1, which
     * switches decodeTable to reading the real length from the table.
     */
    private static int lengthOffset = 18;
    /**
     * Added to decodeTable's offset argument to form the table index; for example, an offset of
     * 1444680215 gives index 42.
     */
    private static int tableOffset = -1444680173;
    // Opaque counters; their values only steer the traps and branches below.
    private static int branchState;
    /**
     * Read by decodeTable in place of byteTable only when byteTable is null, using the same index
     * arithmetic with 16-bit entries.
     */
    private static short[] shortTable;
    private static int branchSeed = 1;
    /**
     * Holds one record per table-decoded string: an entry at the record's start index that, plus
     * lengthOffset, gives the char count, followed by the deltas that decodeTable reads from the
     * record's end back toward its start.
     */
    private static byte[] byteTable = {1, -70, -72, -68, 110, 101, -68, 105, -55, -67, -78, 110, 88, -53, -65, 111, 102, -75,
            100, 6, 53, 59, 55, 33, 40, 55, 36, 79, 55, 32, 56, 24, 52, 63, 35, 59, 38, 38, 51, 77, 32, 50, 38, 0, 96,
            -54, 112, 88, -52, 110, -73, 104, -54, 94, 112, -65, 111, -70, 117, 110, -63, -3, 97, 99, 95, -115, -106,
            95, -110, 91, 121, -114, -107, -106, 103, 94, -7, 54, 40, 52, 66, 57, 52, 69, 38, 55, 45, 3, -88, -94, -90,
            124, 115, -90, 119, -114, 114, 111, -93, 111, -85, 125, -107, -118, -110, -125, -107, 115, 2, 84, 94, 82,
            40, 49, 82, 37, 97, 97, 85, 43, 35, 87, 49, 82, 37, 67, 49, 91, 0, 119, 66, -112, -118, -114, 100, 93, -82,
            112, 90, -80, 109, 107, -115, 101, -127, -82, 12, -27, 37, 1, -24, -5, -35, 17, -33, -1, -11, -3, -52, 12,
            1, -24, -5, -33, -20, 16, -21, -13, 17, -32, 17, 17, -13, -5, -33, -52, -3, -2, -28, -41, 6, 13, -37, -10,
            -21, 6, -35, -10, -67, 16, 49, 3, 13, 3, -12, 37, 26, -24, 21, -8, 37, -22, 21, -5, -13, 33, -15, -24, 39,
            26, 32, 18, -3, 113, 116, -123, 83, 90, -113, 63, -90, -111, 84, -123, 85, 61, -90};
    /**
     * Eighteen keys: sixteen for the Feistel rounds and two more XORed into the halves after the
     * last round; decodeBlocks clones the array, so key changes made during one decode never reach
     * later decodes.
     */
    private static int[] roundKeys = {1824703869, 1509825926, 351051588, 1107704156, -799597537, -393885430, 1154602253,
            -1686776717, -1240096408, -696280592, 1243948270, -1730511143, -169422208, 829837112, 1396817163, -25092163,
            -1826530642, -988835585};
    /**
     * Lazily filled product caches, which stay null until their accessor first runs. The field
     * each accessor fills does not always match its name: buildOne fills stripeCache, billing
     * fills terminalCache, dashboard fills buildProduct and getSaas fills dashboardProduct.
     */
    private UserFacingProduct stripeProduct;
    private UserFacingProduct billingProduct;
    private UserFacingProduct buildProduct;
    private UserFacingProduct connectProduct;
    private UserFacingProduct dashboardProduct;
    private UserFacingProduct terminalProduct;
    private UserFacingProduct sdksProduct;
    private UserFacingProduct stripeCache;
    private UserFacingProduct terminalCache;
    private UserFacingProduct youProduct;
    private UserFacingProduct atProduct;
    private UserFacingProduct initiateCache;
    private UserFacingProduct inStoreCache;
    private UserFacingProduct accountsCache;
    private UserFacingProduct accessoriesCache;
    private UserFacingProduct buildingCache;
    private UserFacingProduct locationCache;
    private UserFacingProduct inPersonCache;
    private UserFacingProduct businessCache;
    private UserFacingProduct idealCache;
    private UserFacingProduct logisticsCache;
    private UserFacingProduct deploymentCache;
    private UserFacingProduct choiceCache;
    /**
     * Filled once in the constructor by the same decoders the accessors use; each value is
     * interned, so equal strings share one instance.
     */
    private final String primaryLabel;
    private final String connectLabel;
    private final String dashboardLabel;
    private final String billingLabel;
    private final String buildOneLabel;
    private final String saasLabel;
    private final String stripeLabel;
    private final String terminalLabel;
    private final String sdksLabel;
    private final String hiringLabel;
    private final String forwardLabel;
    private final String accessoriesLabel;
    private final String inStoreLabel;
    private final String isLabel;
    private final String inPersonLabel;
    private final String initiateLabel;
    private final String idealLabel;
    private final String buildingLabel;
    private final String locationLabel;
    private final String businessLabel;
    private final String deploymentLabel;
    private final String logisticsLabel;
    private final String onLabel;

    /**
     * Returns the product cached in stripeCache, decoding its label from the byte table on the
     * first call only.
     */
    @Override
    public final UserFacingProduct buildOne() {
        // The counters stay in 0..127 because every assignment takes a sum of non-negative values
        // modulo 128; for example, a branchSeed of 1 gives state 98 here.
        int state = (branchSeed + 97) % 128;
        branchState = state;
        UserFacingProduct build = stripeCache;
        // A null cache means this is the first call on this instance, so the label is decoded;
        // later calls reuse the stored object and skip decoding.
        if (build == null) {
            Object[] objArr = new Object[1];
            // The length argument is the shifted touch slop minus 19. When the shift yields 0 this
            // is -19, so decodeTable reads the char count from the table.
            decodeTable(-1635297925 - TextUtils.indexOf("", '0'), (ViewConfiguration.getTouchSlop() >> 8) - 19,
                    (byte) (Drawable.resolveOpacity(0, 0) - 89), 1444680215 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (short) ((ViewConfiguration.getScrollBarSize() >> 8) - 22), objArr);
            // decodeTable leaves its result in the first slot of the array, which must be read
            // before the array is reused.
            String str = ((String) objArr[0]).intern();
            // The context is captured once, at first call; later calls return the same object even
            // if ProductContext.current() has changed since.
            build = new UserFacingProduct(ProductContext.current(), str);
        } else {
            // On the cached path branchSeed is advanced again from the already reduced state, so
            // the counter sequence differs depending on whether the cache was warm.
            state += 57;
            branchSeed = state % 128;
        }
        // Writing the field back is harmless on the cached path because it stores the same
        // reference.
        stripeCache = build;
        return build;
    }

    /**
     * Returns the cached connect product, decoding its label from the byte table on first use with
     * the same arguments the constructor uses for connectLabel.
     */
    @Override
    public final UserFacingProduct connect() {
        int state = (branchState + 31) % 128;
        branchSeed = state;
        UserFacingProduct build = connectProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            // When the scrollbar-size shift is 0, the offset 1444680192 plus tableOffset selects
            // table index 19 as the start of this record.
            decodeTable(-1635297909 - Gravity.getAbsoluteGravity(0, 0), -19 - (ViewConfiguration.getEdgeSlop() >> 16),
                    (byte) (AndroidCharacter.getMirror('0') - 171), (ViewConfiguration.getScrollBarSize() >> 8) + 1444680192,
                    (short) ((ViewConfiguration.getScrollBarSize() >> 8) + 80), objArr);
            String str = ((String) objArr[0]).intern();
            build = new UserFacingProduct(ProductContext.current(), str);
        } else {
            state += 103;
            branchState = state % 128;
        }
        connectProduct = build;
        return build;
    }

    /**
     * Decrypts pairs of packed chars with a 16-round Feistel network keyed by {@link #roundKeys}
     * and stores the first {@code length} chars as a string in {@code out[0]}.
     */
    private static void decodeBlocks(int[] data, int length, Object[] out) {
        // Feistel decryption, applied in 64-bit blocks to consecutive pairs of ints, with the
        // output truncated to the requested length.
        String result;
        // CipherState's index and half-block fields are static and shared by all callers, so the
        // whole decode runs under its lock to keep concurrent decodes from overwriting each
        // other's intermediate values.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each int yields two chars, so a 12-int input fills a 24-char buffer; the length
            // passed in must not exceed this size, or the final String constructor throws.
            char[] chars = new char[data.length << 1];
            // Cloning means advanceKeys may change the key schedule in place during this decode
            // without affecting roundKeys itself.
            int[] keys = roundKeys.clone();
            // The index is reset to 0 because it is shared state that a previous decode left at
            // that decode's data length.
            CipherState.index = 0;
            while (true) {
                int index = CipherState.index;
                // The loop moves two ints at a time, so data must have an even length; an odd
                // length would read past the end at index + 1.
                if (index >= data.length) {
                    break;
                }
                int word = data[index];
                // Each int is split into a high and a low 16-bit char, giving four chars per
                // block.
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (data[index + 1] >> 16);
                char c3 = block[3] = (char) data[index + 1];
                // Because chars are unsigned 16-bit values, shifting the first char by 16 and
                // adding the second rebuilds the original int exactly.
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                // The key schedule is advanced before the rounds and again after them, so every
                // block is decrypted with a different schedule and two identical input pairs need
                // not give the same output.
                CipherState.advanceKeys(keys);
                // Each round XORs the left half with that round's key, mixes it through feistel
                // into the right half, then swaps the halves; keys 0 to 15 are used in order.
                for (int step = 0; step < 16; step++) {
                    CipherState.right = CipherState.feistel(CipherState.left ^= keys[step]) ^ CipherState.right;
                    int temp = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = temp;
                }
                // Undoes the swap from the last round, as the standard Feistel layout requires,
                // before the two extra keys are applied.
                int swapped = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swapped;
                // Keys 16 and 17 are XORed into the halves after the rounds, so all 18 entries of
                // the key array are consumed on each block.
                CipherState.right = swapped ^ keys[16];
                CipherState.left ^= keys[17];
                int leftHalf = CipherState.left;
                // The unsigned shift keeps the high half as a plain 16-bit char value, regardless
                // of the sign of the int.
                block[0] = (char) (leftHalf >>> 16);
                block[1] = (char) leftHalf;
                int rightHalf = CipherState.right;
                block[2] = (char) (rightHalf >>> 16);
                block[3] = (char) rightHalf;
                CipherState.advanceKeys(keys);
                int position = CipherState.index;
                // The output chars for the pair at data index i go to chars 2i through 2i+3,
                // keeping output order the same as input order.
                chars[position << 1] = block[0];
                chars[(position << 1) + 1] = block[1];
                chars[(position << 1) + 2] = block[2];
                chars[(position << 1) + 3] = block[3];
                CipherState.index = position + 2;
            }
            // Only the first length chars are kept; for example, a 12-int array gives 24 chars,
            // and a length of 21 drops the last 3.
            result = new String(chars, 0, length);
        }
        out[0] = result;
    }

    /**
     * Builds a string whose chars each differ from the previous one by a masked entry of the
     * byte table (or the short table when there is no byte table), read backwards from {@code offset}.
     */
    private static void decodeTable(int firstChar, int length, byte mask, int offset, short delta, Object[] out) {
        String result;
        // TableDecoderState's fields are static and shared, so the lock keeps two threads from
        // corrupting each other's position and running char.
        synchronized (TableDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthBase = lengthOffset;
            // The count -1 acts as a sentinel: it arises when length is -19 and means the real
            // length is stored in the table.
            int count = length + lengthBase;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // The table entry is cast to byte after adding lengthOffset, so the length
                    // wraps within 8 bits; the record's start index is tableOffset + offset.
                    count = (byte) (bytes[tableOffset + offset] + lengthBase);
                } else {
                    count = (short) (shortTable[tableOffset + offset] + lengthBase);
                }
            }
            // A count of zero or less gives an empty string, because nothing is appended.
            if (count > 0) {
                // With the length read from the table, this is the start index plus count minus 1,
                // the last delta of the record. The loop reads count - 1 entries down to the start
                // index plus 1, so it never re-reads the length entry. Without the table, it reads
                // down to the start index itself.
                TableDecoderState.position = offset + count - 2 + tableOffset + fromTable;
                // The first char comes only from firstChar plus firstCharOffset, not from the
                // table, which is why the loop starts with a count of 1.
                builder.append(TableDecoderState.current = (char) (firstChar + firstCharOffset));
                TableDecoderState.previous = TableDecoderState.current;
                TableDecoderState.count = 1;
                while (TableDecoderState.count < count) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        // The post-decrement walks the record from its end toward its start.
                        byte value = bytes[TableDecoderState.position--];
                        // Worked example: with a previous char of 100, a table value of 5, a delta
                        // of 3 and a mask of 1, (5 + 3) ^ 1 = 9, so the next char is 109; the char
                        // cast wraps the sum into 0..65535.
                        TableDecoderState.current = (char) (TableDecoderState.previous + ((byte) (value + delta) ^ mask));
                    } else {
                        short value = shortTable[TableDecoderState.position--];
                        TableDecoderState.current = (char) (TableDecoderState.previous + ((short) (value + delta) ^ mask));
                    }
                    builder.append(TableDecoderState.current);
                    TableDecoderState.previous = TableDecoderState.current;
                    TableDecoderState.count++;
                }
            }
            result = builder.toString();
        }
        out[0] = result;
    }

    /** Returns 1, 0 or -1 for a positive, zero or other value. */
    private static int signOf(float value) {
        // A NaN fails both comparisons and so also returns -1.
        return value > 0.0F ? 1 : value == 0.0F ? 0 : -1;
    }

    /**
     * Decodes every label in turn, writing each into a final field. The single out array is
     * reused, so each result is read right after its decode call, before the next call overwrites
     * it.
     */
    public ProductCatalog() {
        Object[] objArr = new Object[1];
        decodeTable(Long.signum(ExpandableListView.getPackedPositionForGroup(0)) - 1635297916,
                -19 - (android.os.Process.myTid() >> 22),
                (byte) (signOf(TypedValue.complexToFraction(0, 0.0F, 0.0F)) - 87),
                1444680173 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (short) (Color.alpha(0) - 17), objArr);
        primaryLabel = ((String) objArr[0]).intern();
        decodeTable(-1635297909 - ExpandableListView.getPackedPositionGroup(0L), (android.os.Process.myTid() >> 22) - 19,
                (byte) (-123 - View.resolveSizeAndState(0, 0, 0)),
                Long.signum(SystemClock.elapsedRealtimeNanos()) + 1444680191,
                (short) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 80), objArr);
        connectLabel = ((String) objArr[0]).intern();
        // resolveOpacity returns its argument when both arguments are equal, so the length here is
        // 21, taken from the 24 chars the 12 ints decode to.
        decodeBlocks(new int[]{-1361386393, 1920996063, 2145872245, 325988362, -1370476677, -691520296, 918456935, -1914939045, 1654476231, -48692226, -430559912, -78936828}, Drawable.resolveOpacity(0, 0) + 21, objArr);
        dashboardLabel = ((String) objArr[0]).intern();
        // TextUtils.indexOf returns -1 when the char is not found, so the length is 12, which uses
        // all 12 chars of this 6-int input.
        decodeBlocks(new int[]{1018663648, 993470050, -1561222395, -252129943, -2075643389, 1278586320}, TextUtils.indexOf("", '0', 0) + 13, objArr);
        billingLabel = ((String) objArr[0]).intern();
        decodeTable(-1635297924 - signOf(TypedValue.complexToFraction(0, 0.0F, 0.0F)),
                -18 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                (byte) (-89 - (ViewConfiguration.getScrollBarSize() >> 8)), 1444680216 - TextUtils.indexOf("", ""),
                (short) (Long.signum(ExpandableListView.getPackedPositionForGroup(0)) - 22), objArr);
        buildOneLabel = ((String) objArr[0]).intern();
        decodeBlocks(new int[]{-1552882758, -1401479369, 573537460, 1464042902, -2135652445, -760862838, 615506611, 634068303, -1281915111, -1556912339, 1112040312, -1169165040}, TextUtils.indexOf("", "", 0, 0) + 22, objArr);
        saasLabel = ((String) objArr[0]).intern();
        // A 14-int array decodes to 28 chars, so a length of 28 keeps all of them when the
        // cache-size shift yields 0.
        decodeBlocks(new int[]{-2084761540, -2138363489, -438071163, -1762973897, -1207609420, -33906528, -832512053, -1468392091, -2063073978, -1883713382, -2003762566, -588520058, 1735559117, 1562416063}, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 28, objArr);
        stripeLabel = ((String) objArr[0]).intern();
        decodeTable(TextUtils.getCapsMode("", 0, 0) - 1635297923, View.MeasureSpec.getMode(0) - 19,
                (byte) (-26 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                Gravity.getAbsoluteGravity(0, 0) + 1444680234,
                (short) (-123 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), objArr);
        terminalLabel = ((String) objArr[0]).intern();
        decodeTable(-1635297920 - View.getDefaultSize(0, 0), -19 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (byte) (KeyEvent.normalizeMetaState(0) + 127),
                Long.signum(android.os.Process.getElapsedCpuTime()) + 1444680248,
                (short) (73 - (ViewConfiguration.getPressedStateDuration() >> 16)), objArr);
        sdksLabel = ((String) objArr[0]).intern();
        decodeTable(Gravity.getAbsoluteGravity(0, 0) - 1635297923, TextUtils.getTrimmedLength("") - 19,
                (byte) (TextUtils.indexOf("", "", 0, 0) - 101),
                1444680260 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                (short) (ExpandableListView.getPackedPositionChild(0L) - 12), objArr);
        hiringLabel = ((String) objArr[0]).intern();
        decodeTable(View.resolveSize(0, 0) - 1635297923, View.combineMeasuredStates(0, 0) - 19,
                (byte) (KeyEvent.getDeadChar(0, 0) - 110), 1444680281 - signOf(AudioTrack.getMinVolume()),
                (short) (62 - TextUtils.getCapsMode("", 0, 0)), objArr);
        forwardLabel = ((String) objArr[0]).intern();
        decodeTable(-1635297927 - ExpandableListView.getPackedPositionChild(0L),
                (ViewConfiguration.getPressedStateDuration() >> 16) - 19, (byte) (TextUtils.getOffsetAfter("", 0) - 102),
                Long.signum(android.os.Process.getElapsedCpuTime()) + 1444680300,
                (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 11), objArr);
        accessoriesLabel = ((String) objArr[0]).intern();
        decodeBlocks(new int[]{-1718010015, 1932637107, -719391469, 256319076, 1342812965, -203337986, -463715197, 1235956365, -1234344571, -1480029110, 702344156, 612465022}, 21 - TextUtils.indexOf("", '0'), objArr);
        inStoreLabel = ((String) objArr[0]).intern();
        // PointF.length(0, 0) is 0, so signOf returns 0 and firstChar is -1635297926.
        decodeTable(-1635297926 - signOf(PointF.length(0.0F, 0.0F)),
                -19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                (byte) (118 - (ViewConfiguration.getTapTimeout() >> 16)),
                1444680319 - View.MeasureSpec.makeMeasureSpec(0, 0), (short) (Color.red(0) - 120), objArr);
        isLabel = ((String) objArr[0]).intern();
        decodeBlocks(new int[]{340753494, -958227986, 1617072415, -507777289, 1415245775, -475545818, -1782334474, -1120067690, -1330458444, -931587016, -1624705282, 150737477, 973263226, -993381242}, 27 - TextUtils.indexOf("", "", 0, 0), objArr);
        inPersonLabel = ((String) objArr[0]).intern();
        // Eighteen ints give 36 chars. With a positive global-action timeout, signum adds 1,
        // giving a length of 33.
        decodeBlocks(new int[]{1775318586, -1802953537, 1029676459, 290709814, 977698935, 1741902371, -36899423, -1833733047, 292670599, 197101479, 1353750411, 235047338, 1038582709, 716727788, -263747662, -707900724, -1177812882, -284152163}, Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 32, objArr);
        initiateLabel = ((String) objArr[0]).intern();
        // Ten ints give 20 chars, of which 18 are kept when the tap-timeout shift is 0.
        decodeBlocks(new int[]{41358104, 2084534667, 1233220643, -363466913, -1040442326, -84805835, -96255815, -712248509, 702344156, 612465022}, 18 - (ViewConfiguration.getTapTimeout() >> 16), objArr);
        idealLabel = ((String) objArr[0]).intern();
        decodeTable(-1635297921 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                -20 - ExpandableListView.getPackedPositionChild(0L), (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 23),
                1444680349 - TextUtils.getOffsetAfter("", 0),
                (short) (15 - Long.signum(android.os.Process.getElapsedCpuTime())), objArr);
        buildingLabel = ((String) objArr[0]).intern();
        decodeTable(ImageFormat.getBitsPerPixel(0) - 1635297913, signOf(AudioTrack.getMinVolume()) - 19,
                (byte) (-98 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                (ViewConfiguration.getTouchSlop() >> 8) + 1444680364,
                (short) (120 - signOf(TypedValue.complexToFraction(0, 0.0F, 0.0F))), objArr);
        locationLabel = ((String) objArr[0]).intern();
        decodeTable(-1635297881 - Long.signum(SystemClock.uptimeMillis()),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 19,
                (byte) (101 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                1444680385 - (ViewConfiguration.getEdgeSlop() >> 16),
                (short) (12 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))), objArr);
        businessLabel = ((String) objArr[0]).intern();
        decodeBlocks(new int[]{1480937600, -1028451711, 600753430, 578644202, 297324857, 1785301474, 1738420387, 1747252979, -1819391257, 1813899487, -1061079843, 54611902}, 23 - KeyEvent.keyCodeFromString(""), objArr);
        deploymentLabel = ((String) objArr[0]).intern();
        decodeBlocks(new int[]{826550285, -232485806, 765919049, -1436172262, -2001737935, 783178143, 1593160806, 1392936886, 1447456631, -1301519621, 999670293, 2089793913, -240433882, -953378158, -1177812882, -284152163}, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 29, objArr);
        logisticsLabel = ((String) objArr[0]).intern();
        decodeBlocks(new int[]{1846618762, 1046571289, -1963593059, -1579461050, 954801055, 1780582917, 533369409, 232068807, 793538081, -1313771235, 344947727, 53049738, 702344156, 612465022}, 26 - TextUtils.getOffsetBefore("", 0), objArr);
        onLabel = ((String) objArr[0]).intern();
    }

    /**
     * Returns the product cached in billingProduct. branchState is set before the lookup and again
     * after the cache is filled, each time from branchSeed.
     */
    @Override
    public final UserFacingProduct getPrimary() {
        branchState = (branchSeed + 5) % 128;
        UserFacingProduct build = billingProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeTable(-1635297916 - Drawable.resolveOpacity(0, 0), -19 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 87),
                    1444680173 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    (short) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) - 16), objArr);
            // The label is decoded from the same table record that the constructor uses for
            // primaryLabel, but with its own argument expressions.
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        }
        billingProduct = build;
        int next = branchSeed + 99;
        branchState = next % 128;
        if (next % 2 != 0) {
            int trap = 39 / 0;
        }
        return build;
    }

    /**
     * Returns the product cached in terminalCache. Its label is decrypted from the same 6-int
     * array as the constructor's billingLabel; with the touch-slop shift at 0, the length is 12.
     */
    @Override
    public final UserFacingProduct billing() {
        int state = branchState;
        branchSeed = (state + 33) % 128;
        UserFacingProduct build = terminalCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeBlocks(new int[]{1018663648, 993470050, -1561222395, -252129943, -2075643389, 1278586320}, (ViewConfiguration.getTouchSlop() >> 8) + 12, objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        } else {
            // Only the cached path advances branchSeed a second time, starting from the
            // branchState value read on entry.
            state += 107;
            branchSeed = state % 128;
        }
        terminalCache = build;
        return build;
    }

    /**
     * Returns the product cached in buildProduct. The counter is advanced from branchState before
     * the cache is read, and the first-build path advances branchState again after decoding.
     */
    @Override
    public final UserFacingProduct dashboard() {
        int state = branchState;
        int next = state + 39;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        UserFacingProduct build = buildProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            // Uses the same 12-int array as the constructor's dashboardLabel; the length comes
            // from the low byte of the modifier meta-state mask plus 22.
            decodeBlocks(new int[]{-1361386393, 1920996063, 2145872245, 325988362, -1370476677, -691520296, 918456935, -1914939045, 1654476231, -48692226, -430559912, -78936828}, (byte) KeyEvent.getModifierMetaStateMask() + 22, objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            branchState = (branchSeed + 103) % 128;
        } else {
            state += 85;
            branchSeed = state % 128;
        }
        buildProduct = build;
        return build;
    }

    /**
     * Returns the product cached in sdksProduct. branchSeed is set before the lookup, and
     * branchState changes only on the cached path.
     */
    @Override
    public final UserFacingProduct getSdks() {
        int next = branchState + 51;
        int state = next % 128;
        branchSeed = state;
        if (next % 2 == 0) {
            throw null;
        }
        UserFacingProduct build = sdksProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            // These arguments differ from the constructor's sdksLabel call only in the platform
            // expressions added to each constant.
            decodeTable(-1635297920 - TextUtils.getOffsetBefore("", 0), -19 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 127),
                    1444680249 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    (short) (72 - TextUtils.indexOf("", '0')), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        } else {
            state += 105;
            branchState = state % 128;
        }
        sdksProduct = build;
        return build;
    }

    /**
     * Returns the product cached in dashboardProduct, decrypting the same 12-int array as the
     * constructor's saasLabel on first use; both counters are rewritten on every call, whether or
     * not the cache was hit.
     */
    @Override
    public final UserFacingProduct getSaas() {
        branchState = (branchSeed + 111) % 128;
        UserFacingProduct build = dashboardProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeBlocks(new int[]{-1552882758, -1401479369, 573537460, 1464042902, -2135652445, -760862838, 615506611, 634068303, -1281915111, -1556912339, 1112040312, -1169165040}, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22, objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        }
        dashboardProduct = build;
        branchSeed = (branchState + 3) % 128;
        return build;
    }

    /**
     * Returns the product cached in stripeProduct; the length 28 assumes the process-id shift is
     * 0, which holds for ids below 2^22.
     */
    @Override
    public final UserFacingProduct stripe() {
        branchState = (branchSeed + 113) % 128;
        UserFacingProduct build = stripeProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeBlocks(new int[]{-2084761540, -2138363489, -438071163, -1762973897, -1207609420, -33906528, -832512053, -1468392091, -2063073978, -1883713382, -2003762566, -588520058, 1735559117, 1562416063}, (android.os.Process.myPid() >> 22) + 28, objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            // Only a first build advances branchState again; cached calls leave it at the value
            // set on entry.
            branchState = (branchSeed + 111) % 128;
        }
        stripeProduct = build;
        return build;
    }

    /**
     * Returns the product cached in terminalProduct, decoding its label from the byte table;
     * branchSeed is set from branchState before the cache is read.
     */
    @Override
    public final UserFacingProduct terminal() {
        int next = branchState + 99;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        UserFacingProduct build = terminalProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            // With the empty-string lastIndexOf returning -1, the length argument is -19, so the
            // char count comes from the table.
            decodeTable(-1635297924 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
                    -20 - TextUtils.lastIndexOf("", '0', 0, 0), (byte) (Long.signum(SystemClock.uptimeMillis()) - 27),
                    TextUtils.indexOf("", '0', 0, 0) + 1444680235, (short) ((android.os.Process.myTid() >> 22) - 123), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            branchState = (branchSeed + 101) % 128;
        }
        terminalProduct = build;
        return build;
    }

    /**
     * Returns the product cached in youProduct. branchSeed is written twice per call, and the
     * second write, based on branchState, is the one that remains.
     */
    @Override
    public final UserFacingProduct hiring() {
        branchSeed = (branchState + 105) % 128;
        UserFacingProduct build = youProduct;
        if (build == null) {
            Object[] objArr = new Object[1];
            // Process.getGidForName returns -1 for a name it cannot resolve, which shifts
            // firstChar by one.
            decodeTable(-1635297924 - android.os.Process.getGidForName(""),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 19,
                    (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 101),
                    TextUtils.indexOf("", "") + 1444680260,
                    (short) (-12 - Long.signum(SystemClock.elapsedRealtimeNanos())), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        }
        youProduct = build;
        branchSeed = (branchState + 121) % 128;
        return build;
    }

    /**
     * Returns the product cached in inPersonCache. branchState is set from branchSeed on entry and
     * again on the cached path; branchSeed is then recomputed after the cache is stored.
     */
    @Override
    public final UserFacingProduct inPerson() {
        int seed = branchSeed;
        branchState = (seed + 51) % 128;
        UserFacingProduct build = inPersonCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            // TypedValue.complexToFloat(0) is 0, so signOf gives 0 and the length is 27 of the 28
            // chars from 14 ints.
            decodeBlocks(new int[]{340753494, -958227986, 1617072415, -507777289, 1415245775, -475545818, -1782334474, -1120067690, -1330458444, -931587016, -1624705282, 150737477, 973263226, -993381242}, 27 - signOf(TypedValue.complexToFloat(0)), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        } else {
            seed += 55;
            branchState = seed % 128;
        }
        inPersonCache = build;
        int next = branchState + 39;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return build;
    }

    /**
     * Returns the product cached in accessoriesCache, decoding from the byte table on first use;
     * branchSeed is recomputed after the cache is stored.
     */
    @Override
    public final UserFacingProduct accessories() {
        branchState = (branchSeed + 119) % 128;
        UserFacingProduct build = accessoriesCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeTable(-1635297926 - View.combineMeasuredStates(0, 0), ExpandableListView.getPackedPositionChild(0L) - 18,
                    (byte) (-102 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 1444680301,
                    (short) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        }
        accessoriesCache = build;
        int next = branchState + 29;
        branchSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 83 / 0;
        }
        return build;
    }

    /**
     * Returns the product cached in accountsCache. branchSeed is set from branchState on entry and
     * again after a first build.
     */
    @Override
    public final UserFacingProduct accounts() {
        branchSeed = (branchState + 89) % 128;
        UserFacingProduct build = accountsCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            // ImageFormat.getBitsPerPixel(0) is -1 for the unknown format 0, so the mask byte is
            // 118.
            decodeTable(-1635297926 - TextUtils.getTrimmedLength(""), ExpandableListView.getPackedPositionType(0L) - 19,
                    (byte) (117 - ImageFormat.getBitsPerPixel(0)),
                    1444680320 - signOf(ViewConfiguration.getScrollFriction()),
                    (short) (signOf(AudioTrack.getMaxVolume()) - 121), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            branchSeed = (branchState + 107) % 128;
        }
        accountsCache = build;
        return build;
    }

    /**
     * Returns the product cached in inStoreCache, decrypting the same 12-int array as the
     * constructor's inStoreLabel; a warm cache advances branchState a second time.
     */
    @Override
    public final UserFacingProduct inStore() {
        int seed = branchSeed;
        branchState = (seed + 5) % 128;
        UserFacingProduct build = inStoreCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeBlocks(new int[]{-1718010015, 1932637107, -719391469, 256319076, 1342812965, -203337986, -463715197, 1235956365, -1234344571, -1480029110, 702344156, 612465022}, 22 - (ViewConfiguration.getScrollBarSize() >> 8), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        } else {
            seed += 63;
            branchState = seed % 128;
        }
        inStoreCache = build;
        return build;
    }

    /**
     * Returns the product cached in atProduct, decoding from the byte table when the cache is
     * empty; both branches of the parity test reach the same decode code.
     */
    @Override
    public final UserFacingProduct forward() {
        int next = branchSeed + 75;
        branchState = next % 128;
        UserFacingProduct build;
        // A hit on either branch breaks out of this labeled block and skips decoding; only a miss
        // falls through to the decode below.
        lookup:
        {
            if (next % 2 != 0) {
                UserFacingProduct cached = atProduct;
                int trap = 31 / 0;
                if (cached != null) {
                    build = atProduct;
                    break lookup;
                }
            } else if (atProduct != null) {
                build = atProduct;
                break lookup;
            }
            Object[] objArr = new Object[1];
            decodeTable(View.resolveSizeAndState(0, 0, 0) - 1635297923, -20 - TextUtils.lastIndexOf("", '0'),
                    (byte) (-109 - Long.signum(SystemClock.elapsedRealtimeNanos())),
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 1444680281,
                    (short) (61 - ExpandableListView.getPackedPositionChild(0L)), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        }
        // branchState is then recomputed from branchSeed, so this accessor writes branchState
        // twice.
        atProduct = build;
        int after = branchSeed + 87;
        branchState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return build;
    }

    /**
     * Returns the product cached in buildingCache. Either parity branch can return early on a hit,
     * and only those early returns advance branchState again.
     */
    @Override
    public final UserFacingProduct building() {
        int next = branchState + 75;
        int state = next % 128;
        branchSeed = state;
        UserFacingProduct build;
        if (next % 2 == 0) {
            UserFacingProduct cached = buildingCache;
            int trap = 43 / 0;
            if (cached != null) {
                build = buildingCache;
                state += 121;
                branchState = state % 128;
                // Storing the cached reference back into its own field leaves the object
                // unchanged.
                buildingCache = build;
                return build;
            }
        } else if (buildingCache != null) {
            build = buildingCache;
            state += 121;
            branchState = state % 128;
            buildingCache = build;
            return build;
        }
        Object[] objArr = new Object[1];
        // On a miss, the label is decoded from the byte table and cached without further counter
        // changes.
        decodeTable(-1635297921 - Long.signum(android.os.Process.getElapsedCpuTime()), Color.red(0) - 19,
                (byte) (23 - Color.alpha(0)), 1444680348 - TextUtils.lastIndexOf("", '0', 0),
                (short) (Long.signum(SystemClock.elapsedRealtime()) + 13), objArr);
        build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        buildingCache = build;
        return build;
    }

    /**
     * Returns the product cached in initiateCache, decrypting the 18-int array on first use with a
     * length of 33 when makeMeasureSpec(0, 0) is 0.
     */
    @Override
    public final UserFacingProduct initiate() {
        int next = branchSeed + 17;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        UserFacingProduct build = initiateCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeBlocks(new int[]{1775318586, -1802953537, 1029676459, 290709814, 977698935, 1741902371, -36899423, -1833733047, 292670599, 197101479, 1353750411, 235047338, 1038582709, 716727788, -263747662, -707900724, -1177812882, -284152163}, View.MeasureSpec.makeMeasureSpec(0, 0) + 33, objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            // Only a first build updates branchSeed here; a cached call leaves it unchanged.
            branchSeed = (branchState + 73) % 128;
        }
        initiateCache = build;
        return build;
    }

    /**
     * Returns the product cached in idealCache. It reads the cache before touching any counter and
     * sets branchState to the same value on both paths.
     */
    @Override
    public final UserFacingProduct ideal() {
        UserFacingProduct build = idealCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            // SystemClock.uptimeMillis is positive while the device runs, so signum adds 1 and the
            // length is 18 of the 20 chars.
            decodeBlocks(new int[]{41358104, 2084534667, 1233220643, -363466913, -1040442326, -84805835, -96255815, -712248509, 702344156, 612465022}, Long.signum(SystemClock.uptimeMillis()) + 17, objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            branchState = (branchSeed + 65) % 128;
        }
        idealCache = build;
        branchState = (branchSeed + 65) % 128;
        return build;
    }

    /**
     * Returns the product cached in businessCache. branchState is set before the lookup and again
     * after a first build.
     */
    @Override
    public final UserFacingProduct business() {
        int next = branchSeed + 91;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        UserFacingProduct build = businessCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            // AndroidCharacter.getMirror returns '0' unchanged, because the digit has no mirror,
            // so the length argument is 48 - 67 = -19 and the count comes from the table.
            decodeTable(TextUtils.lastIndexOf("", '0', 0, 0) - 1635297881, AndroidCharacter.getMirror('0') - 67,
                    (byte) (101 - Color.blue(0)), 1444680385 - TextUtils.getTrimmedLength(""),
                    (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 13), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            branchState = (branchSeed + 41) % 128;
        }
        businessCache = build;
        return build;
    }

    /**
     * Returns the product cached in locationCache. The cached path advances branchState, and the
     * build path advances branchSeed.
     */
    @Override
    public final UserFacingProduct location() {
        int next = branchState + 67;
        int state = next % 128;
        branchSeed = state;
        if (next % 2 == 0) {
            throw null;
        }
        UserFacingProduct build = locationCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            // A positive elapsed CPU time gives signum 1, which moves firstChar and the mask by
            // one each.
            decodeTable(Long.signum(android.os.Process.getElapsedCpuTime()) - 1635297915,
                    -18 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                    (byte) (Long.signum(android.os.Process.getElapsedCpuTime()) - 99),
                    1444680363 - ExpandableListView.getPackedPositionChild(0L),
                    (short) (120 - (ViewConfiguration.getEdgeSlop() >> 16)), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
            branchSeed = (branchState + 83) % 128;
        } else {
            state += 99;
            branchState = state % 128;
        }
        locationCache = build;
        return build;
    }

    /**
     * Returns the product cached in choiceCache, decrypting the same 14-int array as the
     * constructor's onLabel; a warm cache also advances branchSeed.
     */
    @Override
    public final UserFacingProduct choice() {
        int state = (branchSeed + 35) % 128;
        branchState = state;
        UserFacingProduct build = choiceCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            // The empty-string lastIndexOf returns -1, so the length is 26 of the 28 decoded
            // chars.
            decodeBlocks(new int[]{1846618762, 1046571289, -1963593059, -1579461050, 954801055, 1780582917, 533369409, 232068807, 793538081, -1313771235, 344947727, 53049738, 702344156, 612465022}, 25 - TextUtils.lastIndexOf("", '0', 0), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        } else {
            state += 49;
            branchSeed = state % 128;
        }
        choiceCache = build;
        return build;
    }

    /**
     * Returns the product cached in logisticsCache, decrypting a 16-int array into 32 chars, of
     * which 29 are kept when signOf of the minimum volume is 0.
     */
    @Override
    public final UserFacingProduct logistics() {
        int state = (branchSeed + 53) % 128;
        branchState = state;
        UserFacingProduct build = logisticsCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            decodeBlocks(new int[]{826550285, -232485806, 765919049, -1436172262, -2001737935, 783178143, 1593160806, 1392936886, 1447456631, -1301519621, 999670293, 2089793913, -240433882, -953378158, -1177812882, -284152163}, 29 - signOf(AudioTrack.getMinVolume()), objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        } else {
            state += 85;
            branchSeed = state % 128;
        }
        logisticsCache = build;
        return build;
    }

    /**
     * Returns the product cached in deploymentCache, decrypting the same 12-int array as the
     * constructor's deploymentLabel; branchState is set before the cache is read.
     */
    @Override
    public final UserFacingProduct deployment() {
        int next = branchSeed + 25;
        int state = next % 128;
        branchState = state;
        if (next % 2 != 0) {
            throw null;
        }
        UserFacingProduct build = deploymentCache;
        if (build == null) {
            Object[] objArr = new Object[1];
            // View.resolveSize(0, 0) returns 0 here, so the length is 23 of the 24 chars from 12
            // ints.
            decodeBlocks(new int[]{1480937600, -1028451711, 600753430, 578644202, 297324857, 1785301474, 1738420387, 1747252979, -1819391257, 1813899487, -1061079843, 54611902}, View.resolveSize(0, 0) + 23, objArr);
            build = new UserFacingProduct(ProductContext.current(), ((String) objArr[0]).intern());
        } else {
            // Only the cached path advances branchSeed, starting from the reduced state rather
            // than the raw sum.
            state += 25;
            branchSeed = state % 128;
        }
        deploymentCache = build;
        return build;
    }
}
