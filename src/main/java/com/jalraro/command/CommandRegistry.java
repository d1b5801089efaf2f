/*
 * Keeps command nodes in a HashMap keyed by integer id, filled either with nodes built by
 * PaymentFactory or with existing nodes. A later put for the same key replaces the earlier node.
 * copy and addAll share node objects rather than cloning them. As a result, release on one
 * registry passes nodes that another registry may still hold to ReleaseHelper.dispose.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;
import com.jalraro.data.ReleaseHelper;
import com.jalraro.data.Releasable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandRegistry implements Releasable {

    private final Map<Integer, CommandNode> commands = new HashMap<>();

    public CommandNode getCommand(int commandId) {
        return commands.get(commandId);
    }

    public void addDefault(int tagString) {
        commands.put(tagString, PaymentFactory.create(tagString));
    }

    public void add(int tagString, boolean value) {
        commands.put(tagString, PaymentFactory.create(tagString, value));
    }

    public boolean contains(int commandId) {
        return commands.containsKey(commandId);
    }

    public void clear() {
        commands.clear();
    }

    public void addAll(CommandRegistry other) {
        for (Map.Entry<Integer, CommandNode> entry : other.commands.entrySet()) {
            commands.put(entry.getKey(), entry.getValue());
        }
    }

    /** Holds the other registry's nodes in place of its own; those holding this registry see them. */
    public void replaceWith(CommandRegistry other) {
        // Copying first keeps replaceWith(this) working; clearing before copying would empty the
        // source and leave the registry empty.
        Map<Integer, CommandNode> replacement = new HashMap<>(other.commands);
        commands.clear();
        commands.putAll(replacement);
    }

    public void putRaw(int tagString, byte[] value) {
        commands.put(tagString, PaymentFactory.create(tagString, value));
    }

    public List<Integer> ids() {
        return new ArrayList<>(commands.keySet());
    }

    public void put(int tagString, DataValue data) {
        // Null data throws NullPointerException when toBytes is called.
        commands.put(tagString, PaymentFactory.create(tagString, data.toBytes()));
    }

    public CommandRegistry copy() {
        CommandRegistry copy = new CommandRegistry();
        for (Map.Entry<Integer, CommandNode> entry : commands.entrySet()) {
            copy.commands.put(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    private void appendTo(StringBuilder sb, Integer keys) {
        sb.append(commands.get(keys).toString());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Nodes are concatenated in HashMap iteration order with no separator between them.
        commands.keySet()
            .forEach(k -> appendTo(sb, k));

        return sb.toString();
    }

    public void add(CommandNode cmd) {
        // Keys by commandCode, not getTag, whereas the other add methods use the id they are
        // given.
        commands.put(cmd.commandCode(), cmd);
    }

    @Override
    public void release() {
        // The map is left filled, so getCommand still returns the disposed nodes afterwards.
        commands.values().forEach(cmdNode -> ReleaseHelper.dispose(cmdNode));
    }
}
