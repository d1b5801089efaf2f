package com.zaldanix.session;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;

import java.util.List;

/**
 * A registry of tags, read by tag number.
 */
public class DataStore extends CommandRegistry {

    /** @return the tag, or null when the store has none */
    public CommandNode get(Integer tag) {
        return getCommand(tag);
    }

    /** Holds the tag in place of any earlier one of the same number. */
    public void put(CommandNode tag) {
        add(tag);
    }

    public void addAll(List<CommandNode> tags) {
        tags.forEach(this::add);
    }
}
