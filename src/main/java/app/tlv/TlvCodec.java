/*
 * Decodes BER-TLV byte sequences into Java objects and supplies small hex and numeric helpers.
 * readTag reads one tag-and-length header. deserialize walks a buffer with readTag, copies each
 * value out and assigns it through reflection to the public field whose TlvField tag matches; it
 * recurses for ConstructedBase subtypes, appends to List fields, and collects unmatched tags into
 * a customTag map. tagName turns a parsed tag into the string key shared by the field map and the
 * parse loop. Most methods also update the static counters opState and lastState, so the outcome
 * of several branches depends on the order of earlier calls.
 */
package app.tlv;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.s.c.Connect;
import com.s.eh.Terminal;
import com.s.eh.You;
import app.annotation.TlvField;
import config.ConstructedBase;
import com.unionpay.kernel.c.OooO0OO;
import com.unionpay.kernel.d.OooO;
import com.unionpay.kernel.d.OooO00o;
import com.unionpay.kernel.d.OooO0O0;
import com.unionpay.kernel.d.OooO0o;
import com.unionpay.kernel.d.OooOO0;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * TLV (Tag-Length-Value) decoder.
 *
 * <p>This parser handles 1-byte tags (e.g. 57) and 2-byte tags (e.g. 9F 26);
 * longer tags are rejected.
 *
 * <p>Reflection is used for deserialization to map tags to public POJO fields
 * annotated with {@link TlvField}. Fields whose type directly extends
 * {@link ConstructedBase} are decoded recursively, and tags without a matching
 * field are collected into an optional public {@code customTag} map field.
 */
public abstract class TlvCodec {

    // Key / decoder table for string obfuscation
    private static char[] keyTable;
    /**
     * Passed through a reflectively obtained method in decodeString; the int it returns is
     * subtracted from each decoded char.
     */
    private static int salt;
    /**
     * Selects the prefix-based branch of decodeString, which runs only when useByteKey is false.
     */
    private static boolean useCharKey;
    /**
     * When true, decodeString decodes its dataStr argument and returns before the other branches;
     * initKeys sets it true.
     */
    private static boolean useByteKey;
    /**
     * maskF through maskI are each passed into the rounds of decodeChars, one per reflected call
     * or key computation.
     */
    private static char maskF;
    private static char maskG;
    private static char maskH;
    private static char maskI;
    // Obfuscation state counters
    private static int opState;
    private static int lastState = 1;
    private static int staticTick = 1;
    private static int stringState;
    private static int stringTick = 1;
    /**
     * Set to true in the static block, so the assertion checks in deserialize never run.
     */
    public static final boolean $assertionsOff;
    /**
     * Written only by the static block.
     */
    private static int staticState;

    static {
        // initMasks and initKeys fill all the key state before any decode method can read it.
        initMasks();
        initKeys();
        $assertionsOff = true;
        // staticTick starts at 1, so s is 116 and 116 % 2 is 0; the throw is skipped and
        // staticState becomes 116.
        int s = staticTick + 115;
        staticState = s % 128;
        if (s % 2 != 0) {
            throw null;
        }
    }

    /**
     * keyTable holds one char. decodeString uses it as a lookup table, indexed by each input char
     * or byte offset by its ch argument.
     */
    static void initKeys() {
        keyTable = new char[]{'\u92fa'};
        salt = -1997172086;
        useCharKey = true;
        useByteKey = true;
    }

    static void initMasks() {
        maskF = '\u3d07';
        maskG = '\uc249';
        maskH = '\u2c59';
        maskI = '\u4cfb';
    }

    /**
     * Reads one header starting at body. It skips 0x00 and 0xFF padding, puts the tag value in
     * tlv[0] and the value length in tlv[1], and returns how many bytes it consumed from body,
     * counting the skipped padding. If only padding remains, tlv[0] is set to 0xFF so the caller
     * can stop.
     */
    public static int readTag(byte[] data, int body, short[] tlv) throws OooOO0 {
        lastState = (opState + 79) % 128;
        int i = body;
        while (true) {
            // 0x00 and 0xFF bytes between objects are treated as filler and stepped over by the
            // i++ below.
            if (data[i] != (byte) 0xFF && data[i] != 0x00) {
                int tagEnd = i;
                // A first byte whose low five bits are all set means more tag bytes follow. Each
                // following byte with its high bit set adds another. For 9F 26: 0x9F & 0x1F is
                // 0x1F, and 0x26 has its high bit clear, so the loop stops at i + 1.
                if ((data[i] & 0x1F) == 0x1F) {
                    do {
                        tagEnd++;
                        if (tagEnd >= data.length) {
                            break;
                        }
                        opState = (lastState + 17) % 128;
                    } while ((data[tagEnd] & 0x80) == 0x80);
                }
                // tagEnd now points one past the tag. For a single byte such as 0x57 (0x57 & 0x1F
                // is 0x17), tagEnd is i + 1 and tagLen is 1.
                tagEnd += 1;
                short tagLen = (short) (tagEnd - i);
                if (tagLen == 1) {
                    tlv[0] = (short) (data[i] & 0xFF);
                } else if (tagLen == 2) {
                    // Two tag bytes are packed big-endian. 9F 26 becomes 0x9F26, which as a short
                    // is negative. Later code recovers the bytes with shifts and masks.
                    tlv[0] = (short) (((data[i] & 0xFF) << 8) + (data[(short) (i + 1)] & 0xFF));
                } else {
                    // Tags of three or more bytes are rejected with PARSE_UNSUPPORTED_TAG.
                    throw new OooOO0(OooO0OO.PARSE_UNSUPPORTED_TAG);
                }
                tlv[1] = 0x0000;
                // Short form: with the high bit clear, the byte itself is the length, 0 to 127.
                if ((data[tagEnd] & 0x80) == 0x00) {
                    tlv[1] = data[tagEnd];
                } else {
                    // Long form: the low seven bits give the number of following length bytes.
                    // More than two is refused. For 82 01 2C, lenOfLen is 2 and the loop yields 1
                    // * 256 + 0x2C = 300.
                    short lenOfLen = (short) (data[tagEnd] & 0x7F);
                    if (lenOfLen > 2) {
                        throw new OooOO0(OooO0OO.PARSE_RESPONSE_ERROR);
                    }
                    while (lenOfLen > 0) {
                        tagEnd++;
                        int lenByte = data[tagEnd];
                        // Java bytes are signed, so a length byte such as 0x90 reads as -112 and
                        // is brought back to 144.
                        if (lenByte < 0) {
                            opState = (lastState + 27) % 128;
                            lenByte += 256;
                        }
                        tlv[1] += lenByte;
                        // The running total is shifted up one byte while further length bytes
                        // remain. The last byte is added unshifted.
                        if (lenOfLen > 1) {
                            opState = (lastState + 113) % 128;
                            tlv[1] *= 0x100;
                        }
                        lenOfLen--;
                    }
                }
                // Counted from body, not from the first tag byte. For 00 57 02 at body 0, the tag
                // is at index 1, the length byte at index 2, and 3 is returned.
                return tagEnd + 1 - body;
            }
            i++;
            // Only padding remained. The 0xFF tag with length zero tells deserialize to stop, and
            // the return value covers the skipped bytes.
            if (i > data.length - 1) {
                tlv[0] = (short) 0xFF;
                tlv[1] = 0x0000;
                return i - body;
            }
        }
    }

    /**
     * Builds an instance of clazz with its no-argument constructor and fills it from the TLVs in
     * data. When vneContainer is true, a repeated tag fails the parse. The caller's tagSet, when
     * non-null, is the set checked, and it is handed down to nested calls. Mandatory fields that
     * stay null also fail the parse.
     */
    public static Object deserialize(byte[] data, Class clazz, HashSet<String> tagSet, boolean vneContainer) {
        try {
            Object obj = clazz.getDeclaredConstructor().newInstance();
            // getFields returns public fields only, inherited ones included, so non-public members
            // are never filled.
            Field[] fields = clazz.getFields();
            HashMap<String, Field> fieldMap = new HashMap<String, Field>();
            HashMap<String, Field> mustFields = new HashMap<String, Field>();
            HashMap<String, byte[]> customT = new HashMap<String, byte[]>();
            Field vneCustomTag = null;
            for (Field field : fields) {
                opState = (lastState + 87) % 128;
                // The customTag field is found by its name alone, with or without an annotation.
                if ("customTag".equals(field.getName())) {
                    vneCustomTag = field;
                }
                if (!field.isAnnotationPresent(TlvField.class)) {
                    continue;
                }
                TlvField subtlvAnno = field.getAnnotation(TlvField.class);
                if (subtlvAnno == null) {
                    continue;
                }
                // Keys use the same tagName format as parsed tags, so lookups match. Two fields
                // with the same tag leave only the later one in the map.
                fieldMap.put(tagName(subtlvAnno.tag()), field);
                if (!subtlvAnno.mandatory()) {
                    continue;
                }
                // Mandatory fields are checked after the whole buffer is parsed, by testing each
                // for null.
                mustFields.put(tagName(subtlvAnno.tag()), field);
            }
            try {
                int offset = 0;
                while (offset < data.length) {
                    short[] tlv = new short[2];
                    // byteCnt includes any padding skipped before the tag, so offset + byteCnt is
                    // where the value starts.
                    int byteCnt = readTag(data, offset, tlv);
                    String tagHex = tagName(tlv[0]);
                    // This is the padding-only sentinel from readTag, so trailing filler ends the
                    // loop without error.
                    if ("ff".equalsIgnoreCase(tagHex)) {
                        break;
                    }
                    if (vneContainer) {
                        HashSet<String> seenTags;
                        if (tagSet == null) {
                            seenTags = new HashSet<String>();
                        } else {
                            opState = (lastState + 27) % 128;
                            seenTags = tagSet;
                        }
                        // A tag already in the set fails with PARSE_RESPONSE_ERROR. Because a
                        // non-null tagSet is shared with nested calls, the check spans nesting
                        // levels.
                        if (seenTags.contains(tagHex)) {
                            throw new OooO(OooO0OO.PARSE_RESPONSE_ERROR);
                        }
                        lastState = (opState + 61) % 128;
                        seenTags.add(tagHex);
                    }
                    int tagLen = tlv[1];
                    // The value must fit in the buffer. With 10 bytes, offset 0, a header of 2 and
                    // a length of 9, 11 exceeds 10 and the parse fails.
                    if (offset + byteCnt + tagLen > data.length) {
                        throw new OooO(OooO0OO.PARSE_RESPONSE_ERROR);
                    }
                    int s = opState + 75;
                    lastState = s % 128;
                    // The value is copied before offset moves, so it is taken from the header's
                    // own position.
                    byte[] tagVal = Arrays.copyOfRange(data, offset + byteCnt, offset + byteCnt + tagLen);
                    Field field = fieldMap.get(tagHex);
                    if (s % 2 != 0) {
                        // The next TLV starts after this header and value. From offset 0 with a
                        // 3-byte header and a 4-byte value, offset becomes 7.
                        offset = offset + byteCnt + tagLen;
                    } else {
                        offset *= byteCnt / tagLen;
                    }
                    if (field == null) {
                        // Unknown tag: kept in the custom tag map
                        validateConstructed(tlv[0], Arrays.copyOfRange(data, offset - byteCnt - tagLen, offset));
                        // An unmatched tag seen twice keeps only its last value.
                        customT.put(tagHex, tagVal);
                        continue;
                    }
                    // A known tag with an empty value leaves the field as it was. A mandatory
                    // field with only a zero-length value therefore still counts as missing.
                    if (tagLen == 0) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class fieldItemType = field.getType();
                    if (fieldItemType != List.class) {
                        // Only a type whose immediate superclass is ConstructedBase is parsed
                        // recursively from the value bytes. The same tagSet and flag are passed
                        // down.
                        if (ConstructedBase.class == fieldItemType.getSuperclass()) {
                            Object subObj = deserialize(tagVal, fieldItemType, tagSet, vneContainer);
                            field.set(obj, subObj);
                        } else {
                            // Any other field type gets the raw value bytes, after the
                            // constructed-tag check on the full TLV.
                            validateConstructed(tlv[0], Arrays.copyOfRange(data, offset - byteCnt - tagLen, offset));
                            field.set(obj, tagVal);
                        }
                        continue;
                    }

                    List tagValList;
                    // List fields gather every occurrence of their tag. An existing list on the
                    // object is reused and appended to, not replaced.
                    if (field.get(obj) == null) {
                        tagValList = new ArrayList();
                    } else {
                        tagValList = (ArrayList) field.get(obj);
                    }
                    // The element type comes from the field's declared generic parameter. It
                    // decides whether each value is parsed into an object or stored as raw bytes.
                    Class listGenericType = (Class) ((ParameterizedType) field.getGenericType())
                            .getActualTypeArguments()[0];

                    if (ConstructedBase.class == listGenericType.getSuperclass()) {
                        s = opState;
                        lastState = (s + 15) % 128;
                        // Always skipped, since $assertionsOff is true.
                        if (!$assertionsOff) {
                            lastState = (s + 123) % 128;
                            if (tagValList == null) {
                                throw new AssertionError();
                            }
                        }
                        tagValList.add(deserialize(tagVal, listGenericType, tagSet, vneContainer));
                    } else {
                        if (!$assertionsOff && tagValList == null) throw new AssertionError();
                        tagValList.add(tagVal);
                    }
                    field.set(obj, tagValList);
                }
                // customTag is set whenever the field exists, even if no unmatched tag was seen,
                // in which case the map is empty.
                if (vneCustomTag != null) {
                    int s = lastState + 79;
                    opState = s % 128;
                    if (s % 2 != 0) {
                        vneCustomTag.setAccessible(true);
                    } else {
                        vneCustomTag.setAccessible(true);
                    }
                    vneCustomTag.set(obj, customT);
                }
                if (!mustFields.isEmpty()) {
                    for (Map.Entry<String, Field> mustFieldEntry : mustFields.entrySet()) {
                        opState = (lastState + 83) % 128;
                        // A mandatory field is satisfied by any non-null value. Only the error
                        // code is thrown; the tag name read just before is not included.
                        Object tagVal = mustFieldEntry.getValue().get(obj);
                        if (tagVal == null) {
                            Map.Entry<String, Field> entry = mustFieldEntry;
                            String tagName = entry.getKey();
                            throw new OooO0O0(OooO0OO.MANDATORY_TAG_MISSING);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions that are OooO00o instances pass through unchanged. Every other
                // exception goes through the reflective call below and then becomes
                // PARSE_RESPONSE_ERROR.
                if (e instanceof OooO00o) {
                    throw e;
                }
                try {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The length given to decodeChars is 16 minus the sign of elapsedRealtime,
                    // which is 15 when the clock reads positive.
                    int len = 16 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    Object[] result = new Object[1];
                    decodeChars(len, "", result);
                    String methodName = (String) result[0];
                    Exception.class.getMethod(methodName).invoke(e);
                } catch (Throwable t) {
                    // A failure in the reflective call surfaces as its cause when it has one, so
                    // the underlying error escapes instead of the invocation wrapper.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new OooO(OooO0OO.PARSE_RESPONSE_ERROR);
            }
            return obj;
        } catch (Throwable t) {
            // rethrow lets checked exceptions leave this method without being declared or wrapped.
            throw rethrow(t);
        }
    }

    /**
     * Formats a tag as four uppercase hex digits of its high and low byte. For example, 0x9F26
     * gives 9F26 and 0x57 gives 0057. The first two characters are removed when the text starts
     * with the string decodeString returns. Field annotations and parsed tags both pass through
     * here, so they compare in the same form.
     */
    public static String tagName(short data) {
        opState = (lastState + 67) % 128;
        String obj = toHex(new byte[]{(byte) (data >> 8), (byte) data});
        // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so offset is 127. It is passed to
        // decodeString as ch.
        int offset = -16777089 - Color.rgb(0, 0, 0);
        Object[] result = new Object[1];
        decodeString(null, offset, "\u0081\u0081", null, result);
        if (obj.startsWith(((String) result[0]).intern())) {
            lastState = (opState + 103) % 128;
            obj = obj.substring(2);
            opState = (lastState + 37) % 128;
        }
        return obj;
    }

    /**
     * Two hex digits per byte, uppercase. {0x05, 0xAB} gives 05AB, and a null array gives an empty
     * string.
     */
    public static String toHex(byte[] b) {
        int s = opState + 109;
        lastState = s % 128;
        if (s % 2 == 0) {
            throw null;
        }
        if (b != null) {
            StringBuilder builder = new StringBuilder(b.length);
            int length = b.length;
            opState = (lastState + 105) % 128;
            for (int idx = 0; idx < length; ++idx) {
                int t = b[idx] & 0xFF;
                String tHex = Integer.toHexString(t);
                // Integer.toHexString drops leading zeros, so single-digit values are padded to
                // keep each byte two characters wide.
                if (tHex.length() == 1) tHex = "0" + tHex;
                builder.append(tHex.toUpperCase(Locale.US));
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Returns a new map with the same keys. Each non-null array is copied, so later changes to the
     * input arrays do not show in the copy, and null values stay null.
     */
    public static HashMap copyByteMap(Map<String, byte[]> tagMap) {
        HashMap<String, byte[]> copy = new HashMap<String, byte[]>();
        for (Map.Entry<String, byte[]> entry : tagMap.entrySet()) {
            int s = opState + 103;
            lastState = s % 128;
            String tag = entry.getKey();
            byte[] value = entry.getValue();
            if (s % 2 == 0) {
                int trap = 42 / 0;
            }
            if (value != null) {
                s = lastState + 41;
                opState = s % 128;
                copy.put(tag, Arrays.copyOf(value, value.length));
                if (s % 2 != 0) {
                    int trap = 58 / 0;
                }
            } else {
                copy.put(tag, null);
            }
        }
        return copy;
    }

    /**
     * Looks at the first tag byte. This is the high byte of tagName, or the whole tag when the
     * high byte is zero. If bit 0x20, the BER constructed flag, is set, it builds a TlvSegment
     * over data and discards the result, so only an exception thrown while building it has any
     * effect.
     */
    public static void validateConstructed(short tagName, byte[] data) throws OooO, OooOO0 {
        short byte0;
        int s = opState + 81;
        lastState = s % 128;
        if (s % 2 != 0) {
            // The mask works on the int-promoted value, so a negative short such as 0x9F26 still
            // yields 0x9F here.
            byte0 = (short) ((tagName & 0xFF00) >> 8);
        } else {
            byte0 = (short) (tagName / 23 & 0x5402);
        }
        // A one-byte tag has a zero high byte. 0x70 gives 0 here and is replaced by 0x70, and 0x70
        // & 0x20 is nonzero, so it counts as constructed. 0x9F26 gives 0x9F, which has that bit
        // clear.
        if (byte0 == 0) {
            s = lastState + 101;
            opState = s % 128;
            byte0 = tagName;
        }
        boolean constructed = false;
        if ((byte0 & 0x20) > 0) {
            constructed = true;
        }
        if (constructed) {
            tagName(tagName);
            new TlvSegment(data, 0, data.length, 1);
        }
        lastState = (opState + 37) % 128;
    }

    /**
     * Compares two BCD-style numbers by rendering each as hex text and reading that text as a
     * decimal long. {0x01, 0x50} reads as 150. Returns true when a is greater than or equal to b.
     * Both inputs are checked first, so an A–F digit fails there instead of inside the comparison.
     */
    public static boolean compareNumeric(byte[] a, byte[] b) {
        validateNumeric(a);
        validateNumeric(b);
        if (Long.parseLong(toHex(a)) >= Long.parseLong(toHex(b))) {
            int s = lastState + 47;
            opState = s % 128;
            s = opState + 49;
            lastState = s % 128;
            return true;
        } else {
            opState = (lastState + 3) % 128;
            return false;
        }
    }

    /**
     * Converts hex text to bytes, two characters per byte. Odd-length input gets a leading zero,
     * so ABC becomes 0ABC and then {0x0A, 0xBC}.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            hex = "0" + hex;
            len = hex.length();
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            opState = (lastState + 13) % 128;
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    | Character.digit(hex.charAt(i + 1), 16));
            opState = (lastState + 117) % 128;
        }
        return data;
    }

    /**
     * Checks that the hex rendering of data parses as a decimal long. Any hex digit A–F, or more
     * digits than a long holds, raises OooO0o with INPUT_NUMERIC_FORMAT_ERROR.
     */
    public static void validateNumeric(byte[] data) {
        try {
            int s = lastState + 83;
            opState = s % 128;
            try {
                if (s % 2 == 0) {
                    Long.parseLong(toHex(data));
                    return;
                }
                Long.parseLong(toHex(data));
            } catch (Exception e) {
                throw new OooO0o(OooO0OO.INPUT_NUMERIC_FORMAT_ERROR);
            }
            throw new OooO0o(OooO0OO.INPUT_NUMERIC_FORMAT_ERROR);
        } catch (Throwable t) {
            // Lets the OooO0o leave without a throws clause.
            throw rethrow(t);
        }
    }

    /**
     * Transforms data two chars at a time through 16 rounds. Each round sets the second char from
     * a reflected call that takes the first char's derived keys, then the first char from the
     * second's, with delta starting at 58224 and reduced by 40503 per round. Input is read in
     * pairs, so it needs an even length. The result placed in args[0] is cut to the first loop
     * chars.
     */
    private static void decodeChars(int loop, String data, Object[] args) {
        try {
            char[] dataChars = (data != null ? data.toCharArray() : null);
            Terminal decoder = new Terminal();
            char[] processed = new char[dataChars.length];
            decoder.Dashboard = 0;
            char[] pair = new char[2];
            while (decoder.Dashboard < dataChars.length) {
                pair[0] = dataChars[decoder.Dashboard];
                pair[1] = dataChars[decoder.Dashboard + 1];
                int delta = 58224;
                for (int i = 0; i < 16; i++) {
                    char v1 = pair[1];
                    char v0 = pair[0];
                    int k1 = v0 + delta ^ (v0 << 4) + (char) (int) (maskH ^ 0x7eb78e89fd97da2dL);
                    int k2 = v0 >>> 5;
                    // When Connect.As returns null, the method returned by Connect.Billing with
                    // these arguments is used instead. The same pattern repeats for each reflected
                    // call in this class.
                    Object round = Connect.As(-972710598);
                    if (round == null) {
                        round = Connect.Billing((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                60 - TextUtils.indexOf("", '0'),
                                (KeyEvent.getMaxKeyCode() >> 16) + 2993,
                                -557671099, false, "",
                                new Class[]{int.class, int.class, int.class, int.class});
                    }
                    pair[1] = (Character) ((Method) round).invoke(null, (int) v1, k1, k2, (int) maskI);
                    v0 = pair[0];
                    v1 = pair[1];
                    k1 = v1 + delta ^ (v1 << 4) + (char) (int) (maskF ^ 0x7eb78e89fd97da2dL);
                    k2 = v1 >>> 5;
                    round = Connect.As(-972710598);
                    if (round == null) {
                        round = Connect.Billing((char) (KeyEvent.getMaxKeyCode() >> 16),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 61,
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2993,
                                -557671099, false, "",
                                new Class[]{int.class, int.class, int.class, int.class});
                    }
                    pair[0] = (Character) ((Method) round).invoke(null, (int) v0, k1, k2, (int) maskG);
                    delta -= 40503;
                }
                // Both chars of the pair are written back at the same positions they were read
                // from.
                processed[decoder.Dashboard] = pair[0];
                processed[decoder.Dashboard + 1] = pair[1];
                // advances the read position of the decoder
                Object advance = Connect.As(699852865);
                if (advance == null) {
                    advance = Connect.Billing((char) (KeyEvent.getMaxKeyCode() >> 16), Color.red(0) + 21,
                            49364 + Color.argb(0, 0, 0, 0), 829548606, false, "",
                            new Class[]{Object.class, Object.class});
                }
                ((Method) advance).invoke(null, decoder, decoder);
            }
            args[0] = new String(processed, 0, loop);
        } catch (Throwable t) {
            // Reflection wraps failures, so the cause is rethrown when present and the throwable
            // itself otherwise.
            Throwable cause = t.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(t);
        }
    }

    /**
     * Produces a string in args[0] from a lookup table: keyTable, with each entry first mapped
     * through a reflected method, minus rValue, which is derived from salt. The input positions
     * are read from last to first. With useByteKey set, the indices are the ISO-8859-1 bytes of
     * dataStr plus ch. Otherwise they are the prefix chars, or the ints in bytes, each minus ch.
     */
    private static void decodeString(String prefix, int ch, String dataStr, int[] bytes, Object[] args) {
        try {
            byte[] kBytes = null;
            if (dataStr != null) {
                int s = stringTick + 29;
                stringState = s % 128;
                if (s % 2 != 0) {
                    dataStr.getBytes("ISO-8859-1");
                    throw null;
                }
                // ISO-8859-1 maps each char from U+0000 to U+00FF to exactly one byte, so every
                // dataStr char below U+0100 yields one index.
                kBytes = dataStr.getBytes("ISO-8859-1");
            }
            char[] prefixChars = null;
            if (prefix != null) {
                stringTick = (stringState + 39) % 128;
                prefixChars = prefix.toCharArray();
            }
            You builder = new You();
            char[] cipher = keyTable;
            if (cipher != null) {
                int len = cipher.length;
                char[] buffer = new char[len];
                for (int i = 0; i < len; ++i) {
                    Object method = Connect.As(517896224);
                    if (method == null) {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        method = Connect.Billing((char) (11432
                                        - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 16,
                                80744 - (ViewConfiguration.getFadingEdgeLength() >> 16), 102332511, false, "",
                                new Class[]{int.class});
                    }
                    // The table is rebuilt into a new buffer instead of being changed in place, so
                    // keyTable itself stays as initKeys set it.
                    buffer[i] = (Character) ((Method) method).invoke(null, (int) cipher[i]);
                }
                cipher = buffer;
            }
            int r = salt;
            Object saltMethod = Connect.As(-1888979319);
            int rValue = (Integer) ((Method) (saltMethod == null
                    ? Connect.Billing((char) (2285 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 36, 56241 - View.resolveSize(0, 0),
                    -1750108426, false, "", new Class[]{int.class}) : saltMethod)).invoke(null, r);
            if (useByteKey) {
                int s = stringState + 65;
                stringTick = s % 128;
                // builder.As holds the length and builder.Connect the current index, which the
                // reflected call below advances.
                char[] decoded = new char[builder.As = kBytes.length];
                builder.Connect = 0;
                while (builder.Connect < builder.As) {
                    stringTick = (stringState + 37) % 128;
                    // Reading from builder.As - 1 - builder.Connect reverses the order, so the
                    // last input byte gives the first output char.
                    decoded[builder.Connect] = (char) (cipher[kBytes[builder.As - 1 - builder.Connect] + ch] - rValue);
                    Object advance = Connect.As(880471193);
                    if (advance == null) {
                        advance = Connect.Billing((char) (3715 - View.getDefaultSize(0, 0)),
                                (android.os.Process.myTid() >> 22) + 25,
                                Gravity.getAbsoluteGravity(0, 0) + 64023, 750644454, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, builder, builder);
                }
                args[0] = new String(decoded);
                return;
            }
            if (useCharKey) {
                stringState = (stringTick + 45) % 128;
                // This branch needs a non-null prefix, and runs only when useByteKey is false.
                char[] decoded = new char[builder.As = prefixChars.length];
                builder.Connect = 0;
                while (builder.Connect < builder.As) {
                    decoded[builder.Connect] = (char) (cipher[prefixChars[builder.As - 1 - builder.Connect] - ch] - rValue);
                    Object advance = Connect.As(880471193);
                    if (advance == null) {
                        char base = (char) (Color.green(0) + 3715);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        advance = Connect.Billing(base,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 24,
                                64023 - (ViewConfiguration.getWindowTouchSlop() >> 8), 750644454, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, builder, builder);
                    stringTick = (stringState + 79) % 128;
                }
                args[0] = new String(decoded);
                return;
            }
            // Reached only when both flags are false. It needs the bytes array, and advances the
            // index directly instead of through a reflected call.
            char[] decoded = new char[builder.As = bytes.length];
            builder.Connect = 0;
            while (builder.Connect < builder.As) {
                decoded[builder.Connect] = (char) (cipher[bytes[builder.As - 1 - builder.Connect] - ch] - rValue);
                builder.Connect++;
                stringTick = (stringState + 9) % 128;
            }
            args[0] = new String(decoded);
        } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked ones included, is thrown as
     * is. The RuntimeException return type lets callers write throw rethrow(t) to satisfy flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
