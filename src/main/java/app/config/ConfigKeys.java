/*
 * Builds string names for a fixed list of short tag codes through TlvCodec.tagName and groups
 * other short codes into five lookup sets. Everything is filled in once while the class
 * initializes, the name constants first and the static block after them, so code reading these
 * fields after ConfigKeys loads sees them complete.
 */
package app.config;

import app.tlv.TlvCodec;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ConfigKeys {

    /**
     * Each cast keeps a two-byte tag's bit pattern in a signed short: 0x9F66 is 40806, above
     * 32767, so it wraps to 40806 − 65536 = −24730, while a one-byte tag such as 0x82 stays
     * positive at 130.
     */
    public static final String tag9F66 = TlvCodec.tagName((short) -24730);
    public static final String tag82 = TlvCodec.tagName((short) 130);
    public static final String tag9F36 = TlvCodec.tagName((short) -24778);
    public static final String tag57 = TlvCodec.tagName((short) 87);
    public static final String tag9F10 = TlvCodec.tagName((short) -24816);
    public static final String tag9F26 = TlvCodec.tagName((short) -24794);
    public static final String tag9F27 = TlvCodec.tagName((short) -24793);
    public static final String tag9F63 = TlvCodec.tagName((short) -24733);
    public static final String tag5F34 = TlvCodec.tagName((short) 24372);
    public static final String tag9F6C = TlvCodec.tagName((short) -24724);
    public static final String tag9F5D = TlvCodec.tagName((short) -24739);
    public static final String tag5F20 = TlvCodec.tagName((short) 24352);
    public static final String tag9F0B = TlvCodec.tagName((short) -24821);
    public static final String tag9F24 = TlvCodec.tagName((short) -24796);
    public static final String tag9F7C = TlvCodec.tagName((short) -24708);
    public static final String tag9F19 = TlvCodec.tagName((short) -24807);
    public static final String tag9F25 = TlvCodec.tagName((short) -24795);
    public static final String tag5A = TlvCodec.tagName((short) 90);
    public static final String tag9F02 = TlvCodec.tagName((short) -24830);
    public static final String tag4F = TlvCodec.tagName((short) 79);
    public static final String tagDF01 = TlvCodec.tagName((short) -8447);
    public static final String tagDF02 = TlvCodec.tagName((short) -8446);

    /**
     * The raw sets hold boxed Short values, so a lookup needs a Short argument; contains with the
     * Integer 129 returns false even though (short) 129 is present.
     */
    public final static Set reservedTags;
    public final static Set sensitiveTags;
    public final static Set optionalTags;
    public final static Set lengthTags;
    public final static Set finalTags;

    static {
        // Arrays.asList autoboxes each cast into a Short; copying into a HashSet drops the order
        // and would collapse any repeated code into one entry.
        List<Short> reservedList = Arrays.asList((short) -24730, (short) -24768, (short) 129, (short) -24828,
                (short) -24774, (short) -24826, (short) -24780, (short) -24802, (short) -24810,
                (short) -24754, (short) -24781, (short) -24805, (short) -24804, (short) -24803,
                (short) 155);
        reservedTags = new HashSet(reservedList);

        List<Short> sensitiveList = Arrays.asList((short) -24830, (short) -24829,
                (short) -24806, (short) 24362, (short) 156, (short) -24831, (short) -24811,
                (short) -24775, (short) -24779, (short) 24374, (short) -24772, (short) -24771,
                (short) -24767, (short) -24799);
        sensitiveTags = new HashSet(sensitiveList);

        // The last three sets each hold exactly one code; singletonList is immutable, but the
        // HashSet copied from it can still be changed through the final field.
        List<Short> optionalList = Collections.singletonList((short) 149);
        optionalTags = new HashSet(optionalList);

        List<Short> lengthList = Collections.singletonList((short) 154);
        lengthTags = new HashSet(lengthList);

        List<Short> finalList = Collections.singletonList((short) -24777);
        finalTags = new HashSet(finalList);
    }

}
