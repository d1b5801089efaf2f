package com.sdk.rules;

import com.s.eb.DataObjectList;

import org.jetbrains.annotations.NotNull;

/**
 * The data of the tag steps (com.sdk.tags): the data object list whose entries they fill.
 */
public final class TagPayload {
    @NotNull
    public final DataObjectList entries;

    public TagPayload(@NotNull DataObjectList entries) {
        this.entries = entries;
    }
}
