/*
 * Builds a Responder for the given StreamSession.
 */
package com.s.session;

import org.jetbrains.annotations.NotNull;

public interface ResponderFactory {
    @NotNull
    Responder create(@NotNull StreamSession stream);
}
