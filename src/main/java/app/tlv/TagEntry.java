package app.tlv;

/**
 * One entry of a data object list: tag (hex) and length.
 */
public class TagEntry {
    public final String tag;
    public final short length;

    public TagEntry(String tag, short length) {
        this.tag = tag;
        this.length = length;
    }
}
