/*
 * A byte sink that also lists its events and can be finished.
 */
package com.s.session;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface StreamSession extends ByteSink {
    @NotNull
    List<Object> events();

    void finish();
}
