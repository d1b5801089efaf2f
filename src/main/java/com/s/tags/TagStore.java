package com.s.tags;

import java.util.HashMap;
import java.util.Map;

/**
 * One set of a kernel's tags by number (the card's, the terminal's or the processing's); each
 * entry holds its tag, whose value is the tag's bytes.
 */
public final class TagStore {

    private final Map<Integer, Entry> entries = new HashMap<>();

    /** @return the entry of the tag, or null when the store has none */
    public Entry get(Integer tag) {
        return entries.get(tag);
    }

    /** Holds the value in place of any earlier one of the same tag. */
    public void put(int tag, byte[] value) {
        entries.put(tag, new Entry(new Tag(tag, value)));
    }

    TagStore copy() {
        TagStore copy = new TagStore();
        copy.entries.putAll(entries);
        return copy;
    }

    public static final class Entry {
        private final Tag tag;

        Entry(Tag tag) {
            this.tag = tag;
        }

        public Tag getTag() {
            return tag;
        }
    }

    public static final class Tag {
        public final int number;
        private final byte[] value;

        Tag(int number, byte[] value) {
            this.number = number;
            this.value = value.clone();
        }

        public byte[] getValue() {
            return value.clone();
        }
    }
}
