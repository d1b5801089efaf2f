/*
 * Callback that gets each registry a TransactionBuilder builds, just before build returns it.
 */
package com.s.outcome;

import com.jalraro.command.CommandRegistry;

public interface CommandSink {
    void accept(CommandRegistry registry);
}
