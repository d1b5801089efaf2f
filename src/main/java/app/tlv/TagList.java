package app.tlv;

import java.util.ArrayList;

/**
 * A data object list (e.g. the PDOL) as its tag and length entries, in order.
 */
public class TagList {
    public final ArrayList<TagEntry> entries = new ArrayList<>();
}
