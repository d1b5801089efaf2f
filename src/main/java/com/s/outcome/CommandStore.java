/*
 * Wraps a CommandRegistry behind the CommandStorage interface, locking the instance on every add,
 * lookup, replace and clear so those calls on one store run one at a time. copy wraps the
 * registry's copy in a new store, and release passes the registry to ReleaseHelper.dispose;
 * neither takes the lock.
 */
package com.s.outcome;

import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.data.ReleaseHelper;

import java.util.List;

public final class CommandStore implements CommandStorage {
    private CommandRegistry store;
    private void addOne(CommandNode command){
        this.store.add(command);
    }

    @Override
    public final synchronized void addCommand(CommandNode command) {
        this.store.add(command);
    }

    @Override
    public final synchronized void addAll(List<CommandNode> commands) {
        // The lock is held for the whole loop, so no other synchronized call interleaves between
        // elements; addOne itself is unsynchronized and depends on this.
        commands.forEach(this::addOne);
    }

    @Override
    public final CommandStorage copy() {
        return new CommandStore(this.store.copy());
    }

    @Override
    public final synchronized CommandNode getCommand(final Integer tagID) {
        // intValue unboxes tagID, so a null tag throws NullPointerException before the registry is
        // asked.
        return this.store.getCommand(tagID.intValue());
    }

    public CommandStore(CommandRegistry commands) {
        this.store = commands;
    }

    @Override
    public final synchronized void replace(final CommandRegistry replacement) {
        this.store.replaceWith(replacement);
    }

    @Override
    public final synchronized void add(CommandNode command) {
        this.store.add(command);
    }

    @Override
    public final synchronized void clear() {
        this.store.clear();
    }

    @Override
    public final void release() {
        ReleaseHelper.dispose(this.store);
    }

}
