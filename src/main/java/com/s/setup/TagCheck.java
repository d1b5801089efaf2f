package com.s.setup;

/**
 * Requires the configuration to hold a tag; the message names the missing setting.
 */
public final class TagCheck implements ConfigStep {

    public final int tag;
    public final String message;

    public TagCheck(int tag, String message) {
        this.tag = tag;
        this.message = message;
    }
}
