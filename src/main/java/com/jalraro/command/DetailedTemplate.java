/*
 * Holds a six-byte status record as an EMV template: byte 0 is the primary status, byte 1 the
 * secondary, byte 2 the tertiary, a code starts at byte 3, and byte 5 is an error code. Setters
 * write bytes directly on deviceState. Getters read the bytes back through ByteData.invoke with a
 * fixed selector pair and map each byte through the enum's fromCode. toString gathers every field
 * and gets each enum's name by calling an Enum method whose name decodeChars produces at run time.
 * Failures from those reflective calls are unwrapped to their cause and rethrown unchecked through
 * sneakyThrow.
 */
package com.jalraro.command;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

import java.lang.reflect.Method;

public class DetailedTemplate extends EmvTemplate {
    /**
     * Running deltas for decodeString: each output byte after the first adds the next entry to the
     * byte before it.
     */
    private static byte[] decodeTable;
    private static int decodeOffset;
    /**
     * Seed for decodeChars: XORed with a constant to start the CipherState, and also passed with
     * every character to the resolved method.
     */
    private static long decodeKey;

    static {
        // Runs before decodeKey is assigned and gives decodeTable a non-null value, so
        // decodeString takes its non-null branch.
        initDecodeTables();
        decodeKey = 1068481109848798155L;
    }

    /**
     * Stores the status code at index 0, which is the byte getPrimaryStatus reads back.
     */
    public void setPrimaryStatus(com.jalraro.status.PrimaryStatus status) {
        byte kind = status.code();
        deviceState.setByte(0, kind);
    }

    public com.jalraro.status.PrimaryStatus getPrimaryStatus() {
        // Reads the byte at index 0 through the obfuscated dispatcher.
        Object[] args = {deviceState, 0};
        int first = VacTcSdkException.opaqueInt();
        int second = VacTcSdkException.opaqueInt();
        int third = VacTcSdkException.opaqueInt();
        // With {buffer, index} as arguments, the selector pair 1550838629 and -1550838626 returns
        // one Byte. AlphanumericValidator makes the same call to read byte i, and fromCode maps
        // the byte back to the enum.
        byte kind = (Byte) com.jalraro.data.ByteData.invoke(first, 1550838629, VacTcSdkException.opaqueInt(),
                -1550838626, second, args, third);
        return com.jalraro.status.PrimaryStatus.fromCode(kind);
    }

    /**
     * Reads index 2, which setTertiaryStatus writes, with the same single-byte call as
     * getPrimaryStatus.
     */
    public com.jalraro.status.TertiaryStatus getTertiaryStatus() {
        Object[] args = {deviceState, 2};
        int first = VacTcSdkException.opaqueInt();
        int second = VacTcSdkException.opaqueInt();
        int third = VacTcSdkException.opaqueInt();
        byte kind = (Byte) com.jalraro.data.ByteData.invoke(first, 1550838629, VacTcSdkException.opaqueInt(),
                -1550838626, second, args, third);
        return com.jalraro.status.TertiaryStatus.fromCode(kind);
    }

    /**
     * Reads index 1, which setSecondaryStatus writes, with the same single-byte call.
     */
    public com.jalraro.status.SecondaryStatus getSecondaryStatus() {
        Object[] args = {deviceState, 1};
        int first = VacTcSdkException.opaqueInt();
        int second = VacTcSdkException.opaqueInt();
        int third = VacTcSdkException.opaqueInt();
        byte kind = (Byte) com.jalraro.data.ByteData.invoke(first, 1550838629, VacTcSdkException.opaqueInt(),
                -1550838626, second, args, third);
        return com.jalraro.status.SecondaryStatus.fromCode(kind);
    }

    public void setSecondaryStatus(com.jalraro.status.SecondaryStatus status) {
        byte kind = status.code();
        deviceState.setByte(1, kind);
    }

    /**
     * ByteConverter turns the short into bytes that are written from index 3, and getCodeBytes
     * reads that region back.
     */
    public void setCode(short code) {
        com.jalraro.data.ByteData payload = com.jalraro.data.ByteConverter.fromShort(code);
        deviceState.setBytes(3, payload);
    }

    /** Writes the given bytes from byte 4 on (SW1 SW2, then the message on error). */
    public void setData(com.jalraro.data.DataValue statusBytes) {
        // Starts at index 3 like setCode, so both methods write over the same bytes and the later
        // call wins.
        deviceState.setBytes(3, statusBytes);
    }

    /**
     * The error code lives at index 5, the last byte of the default six-byte buffer.
     */
    public void setErrorCode(com.jalraro.types.ErrorCode errorCode) {
        byte value = errorCode.code();
        deviceState.setByte(5, value);
    }

    public void setTertiaryStatus(com.jalraro.status.TertiaryStatus status) {
        byte kind = status.code();
        deviceState.setByte(2, kind);
    }

    /**
     * Reads index 5 with the same single-byte call and maps it through ErrorCode.fromCode.
     */
    public com.jalraro.types.ErrorCode getErrorCode() {
        Object[] args = {deviceState, 5};
        int first = VacTcSdkException.opaqueInt();
        int second = VacTcSdkException.opaqueInt();
        int third = VacTcSdkException.opaqueInt();
        byte value = (Byte) com.jalraro.data.ByteData.invoke(first, 1550838629, VacTcSdkException.opaqueInt(),
                -1550838626, second, args, third);
        return com.jalraro.types.ErrorCode.fromCode(value);
    }

    // Rebuilds a string from running offsets taken out of decodeTable.
    private static String decodeString(int indexSeed, int valueSeed, int lengthSeed) {
        // The output holds lengthSeed*3+1 bytes, and each byte after the first adds
        // decodeTable[++tableIndex] to the previous byte. With all seeds 0, as decodeChars calls
        // it, lastIndex is 0, so the loop stores only the starting value and returns on its first
        // pass without reading the table. The null-table branch only shifts the starting value by
        // tableIndex.
        int value = 72 - valueSeed * 3;
        int lastIndex = lengthSeed * 3;
        int tableIndex = 3 - indexSeed * 2;
        byte[] table = decodeTable;
        byte[] result = new byte[lastIndex + 1];
        int position;
        if (table == null) {
            position = 0;
            value = tableIndex + value;
        } else {
            position = 0;
        }
        while (true) {
            tableIndex++;
            result[position] = (byte) value;
            if (position == lastIndex) {
                // new String(bytes, 0) is the high-byte constructor, so each byte becomes a char
                // whose high byte is 0.
                return new String(result, 0);
            }
            position++;
            value = table[tableIndex] + value;
        }
    }

    // Decrypts an obfuscated string and stores the result in out[0].
    private static void decodeChars(int key, String s, Object[] out) {
        try {
            char[] chars = s != null ? s.toCharArray() : null;
            com.jalraro.cipher.CipherState state = new com.jalraro.cipher.CipherState();
            // CipherState.initialize builds the working char array from the input and key.
            // Positions 0 to 3 act as a header: they are read again as decoded[index % 4] for
            // mixing and dropped from the result.
            char[] decoded = com.jalraro.cipher.CipherState.initialize(decodeKey ^ 0x47764c69431f76aeL, chars, key);
            state.index = 4;
            while (true) {
                // This loop never changes state.index itself, so termination rests on the second
                // resolved call, which receives state.
                int index = state.index;
                if (index >= decoded.length) {
                    break;
                }
                int offset = state.offset = index - 4;
                // Each character is XORed with one of the four header characters, then the
                // resolved method turns it, its offset and decodeKey into the output char.
                long mixed = decoded[index] ^ decoded[index % 4];
                long position = offset;
                long keyValue = decodeKey;
                Throwable failure;
                failed: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = keyValue;
                        args[1] = position;
                        args[0] = mixed;
                        Object method = com.jalraro.reflect.MethodCache.get(-858097819);
                        // MethodCache.get returns null until the method has been resolved. The
                        // resolve arguments come from platform calls on zero input; for example,
                        // complexToFloat(0) is 0.0, so keyChar is 0.
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            char keyChar = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                            int first = View.resolveSizeAndState(0, 0, 0) + 38;
                            int second = 2443 - TextUtils.indexOf("", '0', 0, 0);
                            Class[] types = new Class[3];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            method = com.jalraro.reflect.MethodCache.resolve(keyChar, first, second, -736266470,
                                    false, "", types);
                        }
                        // Invoked as a static method (null receiver); the result is unboxed as a
                        // Character and overwrites the same slot.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    decoded[index] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = com.jalraro.reflect.MethodCache.get(-1297929907);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            char keyChar = (char) (37489 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                            int first = TextUtils.getOffsetBefore("", 0) + 25;
                            int second = KeyEvent.normalizeMetaState(0) + 1297;
                            byte seed = (byte) 0;
                            method = com.jalraro.reflect.MethodCache.resolve(keyChar, first, second, -1436276430,
                                    false, decodeString(seed, seed, seed), new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // continue skips the failure handling below, so only a caught exception
                        // leaves the labeled block.
                        continue;
                    } catch (Throwable caught) {
                        failure = caught;
                    }
                }
                // Reflective invoke wraps errors in InvocationTargetException, so the cause is
                // rethrown when present to surface the underlying error.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Drops the four header characters.
            out[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called from the static initializer before decodeKey is assigned.
     */
    static void initDecodeTables() {
        decodeTable = new byte[]{};
        decodeOffset = 41;
    }

    /**
     * Passes the buffer with bounds 3 and 5, which enclose the bytes setCode writes, to a
     * different selector pair that returns a ByteData.
     */
    public com.jalraro.data.ByteData getCodeBytes() {
        Object[] args = {deviceState, 3, 5};
        int first = VacTcSdkException.opaqueInt();
        int second = VacTcSdkException.opaqueInt();
        int third = VacTcSdkException.opaqueInt();
        return (com.jalraro.data.ByteData) com.jalraro.data.ByteData.invoke(first, -427136024,
                VacTcSdkException.opaqueInt(), 427136028, second, args, third);
    }

    /**
     * With null, a new six-byte buffer gets OK for all three statuses and NA for the error code,
     * and the code bytes stay as allocated. A supplied payload is used unchanged, with no
     * defaults.
     */
    public DetailedTemplate(com.jalraro.data.ByteData payload) {
        super(ConfigKeys.lookup(14647573), payload == null? com.jalraro.data.ByteData.allocate(6) : payload);
        if (payload == null) {
            deviceState.setByte(0, com.jalraro.status.PrimaryStatus.OK.code());
            deviceState.setByte(1, com.jalraro.status.SecondaryStatus.OK.code());
            deviceState.setByte(2, com.jalraro.status.TertiaryStatus.OK.code());
            deviceState.setByte(5, com.jalraro.types.ErrorCode.NA.code());
        }
    }

    @Override
    public String toString() {
        // Each enum name comes from decoding a method name with a key taken from a platform value,
        // then calling that no-argument Enum method on the status. For example,
        // getPackedPositionType(0L) is the group type 0, so the secondary key is 1. Fields are
        // joined by a newline plus four spaces, and the code bytes go in as hex.
        try {
            StringBuilder builder = new StringBuilder().append("\n    ").append("").append("\n    ")
                    .append("");
            com.jalraro.status.PrimaryStatus primaryStatus = getPrimaryStatus();
            Throwable failure;
            failed: {
                String primaryName;
                try {
                    int key = 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] out = new Object[1];
                    decodeChars(key, "", out);
                    // Enum.class.getMethod finds a public no-argument method declared on Enum, so
                    // the same lookup works for every status and error type.
                    primaryName = (String) Enum.class.getMethod((String) out[0], null).invoke(primaryStatus, null);
                } catch (Throwable caught) {
                    failure = caught;
                    break failed;
                }
                StringBuilder withPrimary = builder.append(primaryName).append("\n    ").append("");
                com.jalraro.status.SecondaryStatus secondaryStatus = getSecondaryStatus();
                String secondaryName;
                try {
                    int key = ExpandableListView.getPackedPositionType(0L) + 1;
                    Object[] out = new Object[1];
                    decodeChars(key, "", out);
                    secondaryName = (String) Enum.class.getMethod((String) out[0], null).invoke(secondaryStatus, null);
                } catch (Throwable caught) {
                    failure = caught;
                    break failed;
                }
                StringBuilder withSecondary = withPrimary.append(secondaryName).append("\n    ").append("");
                com.jalraro.status.TertiaryStatus tertiaryStatus = getTertiaryStatus();
                String tertiaryName;
                try {
                    int key = -android.os.Process.getGidForName("");
                    Object[] out = new Object[1];
                    decodeChars(key, "", out);
                    tertiaryName = (String) Enum.class.getMethod((String) out[0], null).invoke(tertiaryStatus, null);
                } catch (Throwable caught) {
                    failure = caught;
                    break failed;
                }
                StringBuilder withCode = withSecondary.append(tertiaryName).append("\n    ").append("")
                        .append(getCodeBytes().toHexString()).append("\n    ").append("");
                com.jalraro.types.ErrorCode errorCode = getErrorCode();
                String errorName;
                try {
                    int key = (ViewConfiguration.getTouchSlop() >> 8) + 1;
                    Object[] out = new Object[1];
                    decodeChars(key, "", out);
                    errorName = (String) Enum.class.getMethod((String) out[0], null).invoke(errorCode, null);
                } catch (Throwable caught) {
                    failure = caught;
                    break failed;
                }
                return withCode.append(errorName).toString();
            }
            // Reached only when a reflective step failed; the cause is unwrapped the same way as
            // in decodeChars.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased, so the throwable leaves unchanged. The RuntimeException
     * return type only lets callers write throw sneakyThrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
