package com.s.setup;

import com.jalraro.data.DataValue;

/**
 * Sets a tag of the configuration: to the given value, or to its default without one.
 */
public final class TagSetting implements ConfigStep {

    public final int tag;
    public final DataValue value;

    public TagSetting(int tag) {
        this(tag, null);
    }

    public TagSetting(int tag, DataValue value) {
        this.tag = tag;
        this.value = value;
    }
}
