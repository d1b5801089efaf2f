/*
 * Accepts byte arrays through two separate calls, write and send.
 */
package com.s.session;

import org.jetbrains.annotations.NotNull;

public interface ByteSink {
    void write(@NotNull byte[] bytes);

    void send(@NotNull byte[] bytes);
}
