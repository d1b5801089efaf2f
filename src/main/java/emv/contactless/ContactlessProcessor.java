/*
 * Runs the early steps of a UnionPay contactless transaction over a caller-supplied NFC
 * transceiver. The steps are checking the configured amount limits, sending a SELECT for the
 * configured AID, then building and sending GET PROCESSING OPTIONS from a tag list. The
 * configuration map is shared with the caller and read throughout, and processedTags collects each
 * value actually placed into command data. Every terminal path reports through finish, which
 * records outcome and error on the result and clears both maps, so later calls see empty state.
 * validateRequired is meant to run before processOptions, because it edits the 9F66 bytes that
 * processOptions and isQuicsSupported later read.
 */
package emv.contactless;

import app.tlv.TagEntry;
import app.tlv.TagList;
import app.tlv.TlvCodec;
import app.config.ConfigKeys;
import smartcard.apdu.ApduCommand;
import smartcard.apdu.ApduResponse2;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.appcompat.app.u_2;

import com.s.c.Connect;
import com.s.eh.Stripe;
import com.unionpay.kernel.d.OooO0OO;
import com.unionpay.kernel.d.OooO0o;
import com.unionpay.kernel.kernel.Outcome;
import com.unionpay.kernel.kernel.UPContactlessResult;
import com.unionpay.kernel.kernel.UPNfcTransceiver;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class ContactlessProcessor {

    /**
     * Mixed with a fixed constant to form the XOR key that decode applies to every transformed
     * character value.
     */
    private static long glContext = 3168211002576654067L;

    /**
     * Tag name to the padded bytes actually emitted; replaced wholesale at the start of
     * processOptions and cleared by finish.
     */
    public HashMap processedTags;
    /**
     * Caller-owned configuration map of tag name to raw bytes; the constructor keeps the
     * reference, so in-place edits and finish's clear are visible to the caller.
     */
    public HashMap tagValues;

    /**
     * Starts with an empty processedTags; the given map is stored as is, not copied.
     */
    public ContactlessProcessor(HashMap tagValues) {
        this.tagValues = tagValues;
        this.processedTags = new HashMap<>();
    }

    // Decodes an encoded string through reflectively resolved helpers; the result is stored in out[0].
    private static void decode(int seed, String encoded, Object[] out) {
        // Two passes over the input, with state.As as the shared cursor. The first maps each char
        // through a reflective transform into a keyed long. The second casts each long back to a
        // char. Both loops rely on the reflective step method advancing state.As, or they never
        // end; a null input fails at chars.length and surfaces through sneakyThrow.
        try {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            Stripe state = new Stripe();
            state.Build = seed;
            int length = chars.length;
            long[] values = new long[length];
            state.As = 0;
            try {
                while (state.As < chars.length) {
                    int index = state.As;
                    char current = chars[index];
                    // Looks up a cached reflective method by id and resolves it through
                    // Connect.Billing only when the lookup yields null.
                    Object transform = Connect.As(302090867);
                    if (transform == null) {
                        transform = Connect.Billing((char) (ViewConfiguration.getTouchSlop() >> 8),
                                TextUtils.getOffsetBefore("", 0) + 19,
                                (byte) KeyEvent.getModifierMetaStateMask() + 56050, 180783628, false, "",
                                new Class[]{int.class, Object.class, Object.class});
                    }
                    long value = (Long) ((Method) transform).invoke(null, (int) current, state, state);
                    // The transform result is XORed with glContext combined with a fixed constant;
                    // the same key is used for every index.
                    values[index] = value ^ (glContext ^ 0x8a0994e3b482f4d3L);
                    Object step = Connect.As(186457092);
                    if (step == null) {
                        step = Connect.Billing((char) ExpandableListView.getPackedPositionType(0L),
                                34 - android.os.Process.getGidForName(""), TextUtils.lastIndexOf("", '0', 0, 0) + 61991,
                                333061243, false, "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) step).invoke(null, state, state);
                }
                // Only the low 16 bits of each keyed long survive the cast to char.
                char[] decoded = new char[length];
                state.As = 0;
                while (state.As < chars.length) {
                    int index = state.As;
                    decoded[index] = (char) values[index];
                    Object step = Connect.As(186457092);
                    if (step == null) {
                        char first = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                        float complexToFloat = TypedValue.complexToFloat(0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        step = Connect.Billing(first,
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35,
                                61991 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 333061243, false,
                                "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) step).invoke(null, state, state);
                }
                out[0] = new String(decoded);
            } catch (Throwable thrown) {
                // Reflective invoke wraps failures, so the underlying cause is rethrown when
                // present, otherwise the throwable itself.
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns an error code for the first failing check, or null when all pass. Order matters:
     * DF02 and the amount limit are checked before 9F66 is touched, and bit 0x80 of 9F66 byte 1 is
     * already set before a missing DF01 is reported.
     */
    public final com.unionpay.kernel.c.OooO0OO validateRequired() {
        byte[] transactionLimit = (byte[]) this.tagValues.get(ConfigKeys.tagDF02);
        if (transactionLimit == null) {
            return com.unionpay.kernel.c.OooO0OO.DF02_MISSING;
        }
        // A missing amount is treated as a single zero byte, so only the limit tags can fail the
        // checks below.
        byte[] amount = (byte[]) this.tagValues.get(ConfigKeys.tag9F02);
        if (amount == null) {
            amount = new byte[]{(byte) 0};
        }
        // The transaction is refused when compareNumeric holds for the amount against the DF02
        // limit.
        if (TlvCodec.compareNumeric(amount, transactionLimit)) {
            return com.unionpay.kernel.c.OooO0OO.AMOUNT_EXCEEDS;
        }
        byte[] property = (byte[]) this.tagValues.get(ConfigKeys.tag9F66);
        if (property == null) {
            return com.unionpay.kernel.c.OooO0OO.TERMINAL_PROPERTY_MISSING;
        }
        // Writes into the array held by tagValues, so the change persists for later reads of 9F66,
        // including isQuicsSupported and the options data.
        property[1] = (byte) (property[1] | Byte.MIN_VALUE);
        byte[] cvmLimit = (byte[]) this.tagValues.get(ConfigKeys.tagDF01);
        if (cvmLimit == null) {
            return com.unionpay.kernel.c.OooO0OO.DF01_MISSING;
        }
        // Sets bit 0x40 of byte 1 when compareNumeric holds for amount against the DF01 limit;
        // otherwise & -65 (0xBF) clears only that bit.
        property[1] = TlvCodec.compareNumeric(amount, cvmLimit) ? (byte) (property[1] | 64) : (byte) (property[1] & -65);
        return null;
    }

    /**
     * Tests bit 0x20 of the first 9F66 byte; a missing tag reads as {0} and so yields false.
     */
    public final boolean isQuicsSupported() {
        return (getTagValue(ConfigKeys.tag9F66)[0] & 0x20) == 32;
    }

    // Pads or truncates the value to the requested length (numeric values align to the right) and stores it.
    public final byte[] padAndStore(String key, boolean numeric, short targetLength, byte[] value) throws OooO0o {
        // A negative length or null value is rejected before any copying; numeric values are also
        // passed to validateNumeric first.
        boolean assertionsOff = TlvCodec.$assertionsOff;
        if (targetLength < 0 || value == null) {
            throw new OooO0o(com.unionpay.kernel.c.OooO0OO.INPUT_NUMERIC_FORMAT_ERROR);
        }
        if (numeric) {
            TlvCodec.validateNumeric(value);
        }
        // Numeric values keep their rightmost bytes and gain leading zeros; others keep leftmost
        // bytes and gain trailing zeros. For example {0x12,0x34} to length 4 becomes
        // {0,0,0x12,0x34} if numeric, else {0x12,0x34,0,0}. {1,2,3} to length 2 becomes {2,3} or
        // {1,2}.
        byte[] padded = new byte[targetLength];
        int length = padded.length;
        if (value.length > length) {
            if (numeric) {
                System.arraycopy(value, value.length - length, padded, 0, length);
            } else {
                System.arraycopy(value, 0, padded, 0, length);
            }
            value = padded;
        } else if (value.length < length) {
            int padCount = length - value.length;
            if (numeric) {
                System.arraycopy(new byte[padCount], 0, padded, 0, padCount);
                System.arraycopy(value, 0, padded, padCount, value.length);
            } else {
                System.arraycopy(value, 0, padded, 0, value.length);
                System.arraycopy(new byte[padCount], 0, padded, value.length, padCount);
            }
            value = padded;
        }
        TlvCodec.toHex(value);
        // Every emitted value is recorded under its tag name, later writes replacing earlier ones.
        this.processedTags.put(key, value);
        return value;
    }

    /**
     * Never returns null: absent tags read as a fresh one-byte zero array, which padding then
     * widens as needed.
     */
    public final byte[] getTagValue(String key) {
        if (this.tagValues.get(key) != null) {
            return (byte[]) this.tagValues.get(key);
        } else {
            return new byte[]{0};
        }
    }

    /**
     * Every failure path calls finish before returning null, so the result always carries an
     * outcome and error code.
     */
    public final TagList selectAid(UPNfcTransceiver transceiver, UPContactlessResult result) {
        try {
            byte[] aid = (byte[]) this.tagValues.get(ConfigKeys.tag4F);
            if (aid == null || aid.length < 1) {
                finish(result, Outcome.ABORTED, com.unionpay.kernel.c.OooO0OO.AID_MISSING);
                return null;
            }
            // CLA 0x00, INS 0xA4 (164), P1 0x04 (select by name), P2 0x00, with the AID as command
            // data.
            ApduCommand apduCommand = new ApduCommand(0, 164, 4, 0, aid, aid.length);
            result.setLastAPDUCommand(apduCommand.getBuffer());
            byte[] response = transceiver.transceive(apduCommand.getBuffer());
            // A reply shorter than the two status bytes throws, and the outer catch passes that on
            // unchanged through sneakyThrow.
            if (response == null || response.length < 2) {
                throw new OooO0OO(com.unionpay.kernel.c.OooO0OO.NO_RESPONSE);
            }
            result.setLastAPDUResponse(response);
            result.setLastSW(new byte[]{(byte) (response[response.length - 2] & 255), (byte) (response[response.length - 1] & 255)});
            // Status bytes combine high then low, and 36864 is 0x9000. Any other word leads to
            // TRYNEXT so another application can be tried.
            if (((response[response.length - 2] & 255) << 8 | (255 & response[response.length - 1])) != 36864) {
                finish(result, Outcome.TRYNEXT, com.unionpay.kernel.c.OooO0OO.AID_RESPONSE_ERROR);
                return null;
            }
            // The response body is parsed without its two status bytes; any exception in this
            // block ends in TRYNEXT with AID_RESPONSE_ERROR.
            try {
                u_2.a(TlvCodec.deserialize(Arrays.copyOf(response, response.length - 2),
                        com.unionpay.kernel.f.CardResponseTemplates.class, new HashSet<>(), false));
                throw null;
            } catch (Exception e) {
                finish(result, Outcome.TRYNEXT, com.unionpay.kernel.c.OooO0OO.AID_RESPONSE_ERROR);
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void finish(UPContactlessResult result, Outcome outcome,
                             com.unionpay.kernel.c.OooO0OO errCode) {
        result.setOutcome(outcome);
        result.setErrorInfo(errCode);
        // Both maps are emptied, including the caller's configuration map, so no tag values
        // survive a finished transaction.
        this.tagValues.clear();
        this.processedTags.clear();
    }

    /**
     * Each tag list entry becomes a fixed-length field chosen by which ConfigKeys set holds its
     * tag. The fields are concatenated, wrapped as tag 0x83 with its length, and sent as GET
     * PROCESSING OPTIONS. The outcome is set from the status word and the 9F66 QUICS bit.
     */
    public final void processOptions(TagList tlvList, UPNfcTransceiver transceiver, UPContactlessResult result) {
        try {
            // Starts each run from a copy of the configuration, so fields emitted below overwrite
            // configured entries only in processedTags.
            this.processedTags = TlvCodec.copyByteMap(this.tagValues);
            ArrayList<Byte> data = new ArrayList<>();
            for (Object item : tlvList.entries) {
                TagEntry tagEntry = (TagEntry) item;
                // One- or two-byte tags become a short; e.g. "9F66" gives 0x9F66, stored in the
                // short as a negative value. Tags of any other size abort with an exception.
                byte[] tagBytes = TlvCodec.hexToBytes(tagEntry.tag);
                short tag;
                if (tagBytes.length == 1) {
                    tag = (short) (tagBytes[0] & 0xff);
                } else if (tagBytes.length == 2) {
                    tag = (short) (((short) (tagBytes[0] & 0xff) << 8) + (short) (tagBytes[1] & 0xff));
                } else {
                    throw new Exception();
                }
                short tagLength = tagEntry.length;
                String tagName = TlvCodec.tagName(tag);
                byte[] padded;
                // The sets are tested in this order, so a tag in several sets takes the first
                // matching branch; configured values are padded as text or as numbers by set.
                if (ConfigKeys.reservedTags.contains(tag)) {
                    padded = padAndStore(tagName, false, tagLength, getTagValue(TlvCodec.tagName(tag)));
                } else if (ConfigKeys.sensitiveTags.contains(tag)) {
                    padded = padAndStore(tagName, true, tagLength, getTagValue(TlvCodec.tagName(tag)));
                } else if (ConfigKeys.optionalTags.contains(tag)) {
                    // These tags always send zeros of the requested length, whatever is
                    // configured.
                    padded = padAndStore(tagName, false, tagLength, new byte[]{0});
                } else if (ConfigKeys.lengthTags.contains(tag)) {
                    // A configured value is used when present; otherwise one is produced from the
                    // current date below.
                    if (this.tagValues.get(TlvCodec.tagName(tag)) != null) {
                        padded = padAndStore(tagName, true, tagLength, getTagValue(TlvCodec.tagName(tag)));
                    } else {
                        // No configured value: derive it from the current date as packed hex digits.
                        DateFormat dateFormat = new SimpleDateFormat("", Locale.US);
                        Date date = new Date();
                        dateFormat.format(date);
                        String formatted = dateFormat.format(date);
                        // At least six digits are required and an odd count is rejected, because
                        // digits are packed two per byte.
                        int max = Math.max(formatted.length(), 6);
                        if (1 == max % 2) {
                            throw new IllegalArgumentException("");
                        }
                        StringBuilder sb = new StringBuilder(formatted);
                        while (sb.length() < max) {
                            sb.insert(0, "");
                        }
                        String digits = sb.toString();
                        // Each digit pair becomes one byte, high nibble first; e.g. "123456" packs
                        // to {0x12,0x34,0x56}.
                        byte[] packed = new byte[max / 2];
                        for (int i = 0; i < max; i += 2) {
                            packed[i / 2] = (byte) ((Character.digit(digits.charAt(i), 16) << 4)
                                    + Character.digit(digits.charAt(i + 1), 16));
                        }
                        padded = padAndStore(tagName, true, tagLength, packed);
                    }
                } else if (ConfigKeys.finalTags.contains(tag)) {
                    // Fills four bytes through a reflectively created instance.
                    byte[] generated = new byte[4];
                    try {
                        // Three names are produced by decode with seeds computed from platform
                        // calls: the class to instantiate, the class declaring the method, and the
                        // method name.
                        int instanceSeed = 64613 - Color.argb(0, 0, 0, 0);
                        Object[] className = new Object[1];
                        decode(instanceSeed, "", className);
                        Object instance = Class.forName((String) className[0]).getDeclaredConstructor().newInstance();
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        int classSeed = 64612 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                        Object[] ownerName = new Object[1];
                        decode(classSeed, "", ownerName);
                        Class<?> owner = Class.forName((String) ownerName[0]);
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int methodSeed = 10159 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                        Object[] methodName = new Object[1];
                        decode(methodSeed, "", methodName);
                        // The resolved method takes the four-byte buffer and is expected to fill
                        // it in place before it is padded.
                        owner.getMethod((String) methodName[0], byte[].class).invoke(instance, new Object[]{generated});
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // The generated bytes are padded as non-numeric, so extra length adds trailing
                    // zeros.
                    padded = padAndStore(tagName, false, tagLength, generated);
                } else {
                    // Tags in none of the sets are sent as numeric zeros of the requested length.
                    padded = padAndStore(tagName, true, tagLength, new byte[]{0});
                }
                // Fields are appended in tag list order, which is the order the card reads them.
                for (byte value : padded) {
                    data.add(Byte.valueOf(value));
                }
            }
            // Prefix the collected data with tag 0x83 and its BER length.
            ArrayList<Byte> lengthPrefix = new ArrayList<>();
            int size = data.size();
            if (size > 127) {
                // Over 127 bytes, a 0x80-flagged byte giving the count of length bytes comes
                // first. For 200 bytes, ceil(log 200 / log 256) is 1, so the prefix is 0x81 then
                // 0xC8. Up to 127, one length byte is used, e.g. 100 gives 0x64.
                lengthPrefix.add(Byte.valueOf((byte) ((byte) (int) Math.ceil(Math.log(size) / Math.log(256.0)) | 0x80)));
                size = data.size();
            }
            lengthPrefix.add(Byte.valueOf((byte) size));
            data.addAll(0, lengthPrefix);
            // The template tag 0x83 (-125 as a byte) is inserted ahead of the length bytes.
            data.add(0, Byte.valueOf((byte) -125));
            if (!data.isEmpty()) {
                byte[] commandData = new byte[data.size()];
                int index = 0;
                for (Byte value : data) {
                    commandData[index] = value;
                    index++;
                }
                // CLA 0x80 (128), INS 0xA8 (168): the EMV GET PROCESSING OPTIONS command carrying
                // the 0x83 template.
                ApduCommand apduCommand = new ApduCommand(128, 168, 0, 0, commandData, commandData.length);
                result.setLastAPDUCommand(apduCommand.getBuffer());
                byte[] response = transceiver.transceive(apduCommand.getBuffer());
                ApduResponse2 apduResponse2 = new ApduResponse2(response);
                result.setLastAPDUResponse(Arrays.copyOf(response, response.length));
                result.setLastSW(apduResponse2.getStatusBytes());
                // 36864 is 0x9000; any other status word ends the transaction here through finish.
                if (apduResponse2.getStatusWord() != 36864) {
                    Outcome outcome;
                    com.unionpay.kernel.c.OooO0OO errorCode;
                    // 27014 is 0x6986. With the QUICS bit set it yields TRYAGAIN, otherwise
                    // ABORTED; every other non-success word gives GPO_RESPONSE_ERROR.
                    if (apduResponse2.getStatusWord() == 27014) {
                        if (isQuicsSupported()) {
                            outcome = Outcome.TRYAGAIN;
                            errorCode = com.unionpay.kernel.c.OooO0OO.GPO_RESPONSE_6986;
                        } else {
                            outcome = Outcome.ABORTED;
                            errorCode = com.unionpay.kernel.c.OooO0OO.GPO_RESPONSE_6986_ERROR;
                        }
                    } else {
                        outcome = Outcome.ABORTED;
                        errorCode = com.unionpay.kernel.c.OooO0OO.GPO_RESPONSE_ERROR;
                    }
                    finish(result, outcome, errorCode);
                    return;
                }
                // Only QUICS-capable configurations go on to parse the payload; the rest end with
                // UNSUPPORTED_QUICS.
                if (isQuicsSupported()) {
                    u_2.a(TlvCodec.deserialize(apduResponse2.getPayload(), com.unionpay.kernel.f.CardResponseTemplates.class,
                            new HashSet<>(), true));
                    throw null;
                }
                finish(result, Outcome.ABORTED, com.unionpay.kernel.c.OooO0OO.UNSUPPORTED_QUICS);
                return;
            }
            throw new IllegalArgumentException("");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so checked throwables leave undeclared. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)" as a
        // terminating statement.
        throw (T) thrown;
    }
}
