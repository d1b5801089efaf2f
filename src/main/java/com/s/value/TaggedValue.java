/*
 * Mutable pair of an arbitrary value and an integer tag.
 */
package com.s.value;

public class TaggedValue {
    public Object value;
    public int tag;

    public TaggedValue(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
