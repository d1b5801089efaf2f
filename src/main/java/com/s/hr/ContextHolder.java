/*
 * Wraps an Android Context as an AudioSource; it keeps the context but exposes nothing.
 */
package com.s.hr;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class ContextHolder implements AudioSource {
    @NotNull
    private final Context context;

    public ContextHolder(@NotNull Context context) {
        this.context = context;
    }

}
