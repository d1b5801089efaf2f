/*
 * Entry point whose static create returns a new DefaultCommandBuilder on every call.
 */
package com.s.ez;

import com.s.impl.DefaultCommandBuilder;

public interface CommandFactory {
    static CommandBuilder create() {
        return new DefaultCommandBuilder();
    }
}
