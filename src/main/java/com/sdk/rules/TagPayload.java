package com.sdk.rules;

import com.s.eb.DataObjectList;

import org.jetbrains.annotations.NotNull;

/**
 * The data of the tag steps (com.sdk.tags): the data object list whose entries they fill. StageStep's
 * StageState is one: the PDOL data objects of the processing data.
 */
public class TagPayload {
    @NotNull
    public final DataObjectList entries;

    public TagPayload(@NotNull DataObjectList entries) {
        this.entries = entries;
    }
}
