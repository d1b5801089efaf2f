/*
 * Holds the result of a select APDU command: a SelectPPSEResponseContent and an optional
 * SelectApduError, read and written through the ApduResponse getters and setters. Success and
 * failure checks are delegated to ApduResponse.DefaultImpls. Every accessor and toString also
 * updates the static counters flowCounter and flowStep, which all instances share and which stay
 * in 0..127; the parity of their sums picks the branch taken. Three private static helpers turn a
 * stored table or an input string into text and place it in slot 0 of a caller-supplied array.
 * Their per-character steps are Methods looked up in MethodCache and invoked by reflection, and
 * any failure is rethrown through sneakyThrow.
 */
package com.sdk.apdu;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.s.ae.SelectPPSEResponseContent;
import com.s.decoding.DecodeCursor;
import com.s.reflection.MethodCache;
import com.sdk.cipher.CipherState;
import com.sdk.util.DescribeKt;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The only per-instance state is error and responseContent; every other field is static and shared
 * by all instances.
 */
public final class SelectCommandResponse implements ApduResponse {
    /**
     * build() 解码用的字节表
     */
    private static byte[] encodedBytes = null;
    private static int decodeBase;
    /**
     * 解码方法里控制流混淆用的计数器
     */
    private static int decodeCounter;
    /**
     * Paired with decodeCounter: each update derives one of the two from the other plus a
     * constant, modulo 128.
     */
    private static int decodeStep;
    /**
     * 实例方法里控制流混淆用的计数器
     */
    private static int flowCounter;
    /**
     * Paired with flowCounter in the same way and updated by every instance accessor, so calls on
     * any instance change the branch the next call takes.
     */
    private static int flowStep;
    /**
     * decodeString() 用的密钥
     */
    private static long stringKey;
    /**
     * decodeChars() 解码用的字符表
     */
    private static char[] encodedChars;
    /**
     * decodeChars() 用的密钥
     */
    private static long charKey;
    /**
     * Null until setError stores a value.
     */
    @Nullable
    public SelectApduError error;
    /**
     * Set by setContent and returned by getBuild and getContent.
     */
    public SelectPPSEResponseContent responseContent;

    /**
     * 由 encodedBytes 解码出字符串，结果放在 obj[0]
     * @param index0 index0
     * @param index1 index
     * @param index2 index2
     * @param obj 要返回到数组
     */
    private static void build(short index0, byte index1, short index2, Object[] obj) {
        // index starts four past index2 and is incremented before each table read, so the first
        // entry read is source[index2 + 5].
        int index = index2 + 4;
        byte[] source = encodedBytes;
        // First output byte; for example, index0 = 1 gives 83 - 18 = 65.
        int index5 = 83 - index0 * 18;
        int flags = (index1 * 2);
        // Output length is 4 - 2 * index1: index1 = 0 gives 4 bytes and index1 = 1 gives 2. index3
        // is the last position to fill.
        byte[] result = new byte[4 - flags];
        int index3 = (3 - flags);

        if (source == null) {
            index5 = index5 + index3 + 17;
        }
        int pos = 0;
        while (true) {
            result[pos] = (byte) index5;
            int next = pos + 1;
            index++;

            // The loop stops right after writing position index3, so exactly index3 + 1 bytes are
            // written, which equals result.length.
            if (pos == index3) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte b to the char (b &
                // 0xFF), so the result holds only chars U+0000..U+00FF.
                obj[0] = new String(result, 0);
                return;
            }
            // Each byte is a running sum: the previous value plus the next table entry plus 17.
            // For example, 65 and an entry of 3 give 85, and the byte cast keeps the low 8 bits.
            index5 = index5 + source[index] + 17;
            pos = next;
        }
    }

    /**
     * 用 stringKey 解密字符串，结果放在 out[0]
     */
    private static void decodeString(int key, String encoded, Object[] out) {
        try {
            // A null string leaves chars null, so chars.length throws NullPointerException, which
            // the outer catch rethrows.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // CipherState carries the key and the cursor across the reflective calls. This method
            // only resets state.start to 0, so each pass moves forward only through the method it
            // invokes.
            CipherState state = new CipherState();
            state.key = key;
            int length = chars.length;
            long[] decoded = new long[length];
            state.start = 0;
            // decodeStep and decodeCounter are updated here and in decodeChars, so each call
            // changes which mask the next character gets.
            decodeStep = (decodeCounter + 125) % 128;
            Throwable e;
            while (true) {
                // First pass: turns each input char into a masked long in decoded, at the position
                // given by state.start.
                int pos = state.start;
                if (pos >= chars.length) {
                    char[] result = new char[length];
                    state.start = 0;
                    while (true) {
                        int outPos = state.start;
                        if (outPos >= chars.length) {
                            out[0] = new String(result);
                            return;
                        }
                        // Second pass: narrows each decoded long to its low 16 bits as a char.
                        result[outPos] = (char) (int) decoded[outPos];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // Looks up the Method in the cache by id first and resolves it only on
                            // a miss. The resolve arguments are passed exactly as computed.
                            Object method = MethodCache.cached(186457092);
                            if (method == null) {
                                method = MethodCache.resolve((char) (Color.rgb(0, 0, 0) + 16777216),
                                        34 - TextUtils.indexOf("", '0', 0),
                                        ExpandableListView.getPackedPositionType(0L) + 61990, 333061243, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                    }
                    break;
                }
                // The parity of decodeStep + 123 selects the mask used below. Apart from the mask,
                // both branches do the same steps.
                int step = decodeStep + 123;
                decodeCounter = step % 128;
                if (step % 2 != 0) {
                    char ch = chars[pos];
                    long longValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) ch;
                        Object method = MethodCache.cached(302090867);
                        if (method == null) {
                            method = MethodCache.resolve((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    (android.os.Process.myPid() >> 22) + 19,
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 56049, 180783628, false, "",
                                    new Class[]{int.class, Object.class, Object.class});
                        }
                        // Reflection unboxes the boxed int into the int parameter and returns the
                        // long result boxed.
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        e = e1;
                        break;
                    }
                    // Odd branch: the mask is stringKey times a fixed constant, and the product
                    // wraps in 64-bit arithmetic.
                    decoded[pos] = longValue ^ stringKey * -8500099115978132269L;
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = MethodCache.cached(186457092);
                        if (method == null) {
                            method = MethodCache.resolve((char) (TextUtils.indexOf("", '0', 0) + 1),
                                    35 - (ViewConfiguration.getEdgeSlop() >> 16),
                                    61990 - TextUtils.getTrimmedLength(""), 333061243, false, "",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e1) {
                        e = e1;
                    }
                } else {
                    char ch = chars[pos];
                    long longValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) ch;
                        Object method = MethodCache.cached(302090867);
                        if (method == null) {
                            char c = (char) (-16777216 - Color.rgb(0, 0, 0));
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = MethodCache.resolve(c, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 18,
                                    56049 - Gravity.getAbsoluteGravity(0, 0), 180783628, false, "",
                                    new Class[]{int.class, Object.class, Object.class});
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        e = e1;
                        break;
                    }
                    // Even branch: the mask is stringKey XOR a fixed constant instead.
                    decoded[pos] = longValue ^ (stringKey ^ 0x8a0994e3b482f4d3L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = MethodCache.cached(186457092);
                        if (method == null) {
                            method = MethodCache.resolve((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                    KeyEvent.getDeadChar(0, 0) + 35, 61989 - TextUtils.indexOf("", '0', 0, 0),
                                    333061243, false, "", new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e1) {
                        e = e1;
                    }
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
            // The cause is rethrown when present, so callers see the target's own exception.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            // Rethrows checked and unchecked throwables alike, without wrapping them.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * 从 encodedChars 的 offset 处解码 length 个字符，结果放在 out[0]
     */
    private static void decodeChars(char key, int length, int offset, Object[] out) {
        try {
            // DecodeCursor.position is the loop index for both passes. It is only reset here, so
            // progress depends on the invoked method.
            DecodeCursor counter = new DecodeCursor();
            // length sets the output size. A length of 0 skips both loops and stores an empty
            // string.
            long[] decoded = new long[length];
            counter.position = 0;
            Throwable e;
            while (true) {
                int pos = counter.position;
                if (pos >= length) {
                    char[] result = new char[length];
                    counter.position = 0;
                    // The counter updates run inside the output loop, so each emitted char changes
                    // decodeStep and decodeCounter.
                    int step = decodeCounter + 59;
                    while (true) {
                        decodeStep = step % 128;
                        int outPos = counter.position;
                        if (outPos >= length) {
                            out[0] = new String(result);
                            return;
                        }
                        decodeCounter = (decodeStep + 67) % 128;
                        // Narrows each decoded long to a 16-bit char.
                        result[outPos] = (char) (int) decoded[outPos];
                        try {
                            Object[] args = new Object[2];
                            args[1] = counter;
                            args[0] = counter;
                            Object method = MethodCache.cached(-1557599598);
                            if (method == null) {
                                method = MethodCache.resolve((char) (TextUtils.indexOf("", "", 0) + 38299),
                                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 42,
                                        25365 - KeyEvent.getDeadChar(0, 0), -1141904659, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                        step = decodeCounter + 45;
                    }
                    break;
                }
                decodeCounter = (decodeStep + 79) % 128;
                // Reads encodedChars[offset + pos], so offset + length must not exceed the table
                // length.
                char encoded = encodedChars[offset + pos];
                Long value;
                try {
                    Object[] args = {(int) encoded};
                    Object method = MethodCache.cached(1958654780);
                    if (method == null) {
                        method = MethodCache.resolve((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 26191),
                                TextUtils.indexOf("", '0', 0, 0) + 26, 71261 - View.resolveSizeAndState(0, 0, 0),
                                1819915075, false, "", new Class[]{int.class});
                    }
                    // The first step maps the char code to a Long. Calling longValue() forces an
                    // unboxing inside the try, so a null result fails here.
                    value = (Long) ((Method) method).invoke(null, args);
                    value.longValue();
                } catch (Throwable e1) {
                    e = e1;
                    break;
                }
                long index = pos;
                long keyValue = charKey;
                long longValue;
                try {
                    Object[] args = new Object[4];
                    // The second step combines the mapped value, the position, charKey and the
                    // caller's key in this argument order, matching the long, long, long, int
                    // signature built below.
                    args[3] = (int) key;
                    args[2] = keyValue;
                    args[1] = index;
                    args[0] = value;
                    Object method = MethodCache.cached(830632643);
                    if (method == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        char c = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                + 51636);
                        int count = 21 - ExpandableListView.getPackedPositionType(0L);
                        int id = Color.alpha(0) + 70651;
                        Class[] types = new Class[4];
                        Class<Long> longType = long.class;
                        types[0] = longType;
                        types[1] = longType;
                        types[2] = longType;
                        types[3] = int.class;
                        method = MethodCache.resolve(c, count, id, 692417212, false, "", types);
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    e = e1;
                    break;
                }
                decoded[pos] = longValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = counter;
                    args[0] = counter;
                    Object method = MethodCache.cached(-1557599598);
                    if (method == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        char c = (char) (38300 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        int count = View.resolveSizeAndState(0, 0, 0) + 42;
                        float minVolume = AudioTrack.getMinVolume();
                        method = MethodCache.resolve(c, count, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 25365,
                                -1141904659, false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e1) {
                    e = e1;
                }
                break;
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sets encodedBytes, which build reads, and decodeBase. Until this runs, encodedBytes is null.
     */
    static void initStatics() {
        encodedBytes = new byte[]{};
        decodeBase = 125;
    }

    @NotNull
    public final SelectPPSEResponseContent getBuild() {
        // Returns responseContent. The counters are advanced both before and after the read.
        int index = flowStep + 45;
        int index2 = index % 128;
        flowCounter = index2;
        if (index % 2 != 0) {
            throw null;
        }
        SelectPPSEResponseContent content = this.responseContent;
        index2 += 103;
        flowStep = index2 % 128;
        if (index2 % 2 == 0) {
            throw null;
        }
        return content;
    }

    @Override
    public final Object getContent() {
        // Delegates to getBuild, so the returned content and that method's counter updates come
        // from there.
        int index = flowCounter + 47;
        flowStep = index % 128;
        if (index % 2 == 0) {
            getBuild();
            throw null;
        }
        Object obj = getBuild();
        int index2 = flowCounter + 111;
        flowStep = index2 % 128;
        if (index2 % 2 == 0) {
            int i = 48 / 0;
        }
        return obj;
    }

    @Override
    public final ApduError getError() {
        // Returns the stored SelectApduError widened to ApduError, or null when none was set.
        int index = flowStep = (flowCounter + 85) % 128;
        SelectApduError apduError = this.error;
        flowCounter = (index + 105) % 128;
        return apduError;
    }

    @Override
    public final boolean isExecutionFailed() {
        flowCounter = (flowStep + 25) % 128;
        // Delegates the check to ApduResponse.DefaultImpls and passes this object as the receiver.
        boolean b = ApduResponse.DefaultImpls.isExecutionFailed(this);
        int index = flowStep + 87;
        flowCounter = index % 128;
        if (index % 2 != 0) {
            int i = 29 / 0;
        }
        return b;
    }

    @Override
    public final boolean isSuccessful() {
        flowStep = (flowCounter + 101) % 128;
        // Delegates the check to ApduResponse.DefaultImpls in the same way as isExecutionFailed.
        boolean a = ApduResponse.DefaultImpls.isSuccessful(this);
        flowStep = (flowCounter + 37) % 128;
        return a;
    }

    @Override
    public final void setContent(Object obj) {
        int index = flowCounter;
        int index4 = index + 117;
        flowStep = index4 % 128;
        int index2 = index4 % 2;
        // The cast throws ClassCastException for any object that is not a
        // SelectPPSEResponseContent. A null argument passes the cast and clears the stored
        // content.
        SelectPPSEResponseContent content = (SelectPPSEResponseContent) obj;
        if (index2 == 0) {
            this.responseContent = content;
            int i3 = 89 / 0;

        } else {
            this.responseContent = content;
        }
        index += 49;
        flowStep = index % 128;
        if (index % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void setError(ApduError apduError) {
        int index = flowCounter + 83;
        flowStep = index % 128;
        int index2 = index % 2;
        // The cast throws ClassCastException for any ApduError that is not a SelectApduError. A
        // null argument clears the stored error.
        SelectApduError selectError = (SelectApduError) apduError;
        if (index2 == 0) {
            this.error = selectError;
            throw null;
        }
        this.error = selectError;
    }

    @Override
    @NotNull
    public final String toString() {
        String text;
        int index = flowCounter + 27;
        flowStep = index % 128;
        if (index % 2 == 0) {
            text = DescribeKt.describe(this);
            int i = 60 / 0;
        } else {
            // The text comes from DescribeKt.describe applied to this instance.
            text = DescribeKt.describe(this);
        }
        flowCounter = (flowStep + 89) % 128;
        return text;
    }

    /**
     * 不声明受检异常地重新抛出
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged.
        // Callers write throw sneakyThrow(...) so that Java flow analysis treats the path as
        // ending there.
        throw (T) thrown;
    }
}
