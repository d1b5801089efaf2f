package com.jalraro.command;

import com.jalraro.data.ByteData;

/**
 * A tag of the tag dictionary with its value and the template it sits in, as the value
 * validators of com.s.hm check it.
 */
public class EmvTemplate {

    private final int tag;
    private final String name;
    protected ByteData data;
    private final EmvTemplate parent;

    public EmvTemplate(int tag, String name, ByteData data, EmvTemplate parent) {
        this.tag = tag;
        this.name = name;
        this.data = data;
        this.parent = parent;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public ByteData getData() {
        return data;
    }

    public EmvTemplate getParent() {
        return parent;
    }
}
