package com.s.config;

import com.jalraro.command.CommandNode;
import com.zaldanix.session.DataStore;

/**
 * The terminal's configured tags, read by tag number wherever a state needs them; the last
 * configuration made is the one read.
 */
public final class TerminalConfig {

    private static DataStore values = new DataStore();

    public TerminalConfig(final DataStore configured) {
        values = configured;
    }

    /** @return the tag, or null when the terminal has none configured */
    public static CommandNode get(final Integer tag) {
        return values.get(tag);
    }
}
