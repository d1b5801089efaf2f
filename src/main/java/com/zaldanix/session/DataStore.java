package com.zaldanix.session;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;

/**
 * A registry of tags, read by tag number.
 */
public class DataStore extends CommandRegistry {

    /** @return the tag, or null when the store has none */
    public CommandNode get(Integer tag) {
        return getCommand(tag);
    }
}
