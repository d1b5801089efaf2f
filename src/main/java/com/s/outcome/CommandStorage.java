/*
 * Contract for a container of CommandNode entries looked up by integer tag, with bulk adding,
 * clearing, replacement of all contents, copying and release through Releasable.
 */
package com.s.outcome;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.Releasable;

import java.util.List;

public interface CommandStorage extends Releasable {
    void add(CommandNode command);

    CommandStorage copy();

    void addAll(List<CommandNode> taggedObjects);

    CommandNode getCommand(Integer tagID);

    void clear();

    void addCommand(CommandNode command);

    void replace(CommandRegistry replacement);
}
