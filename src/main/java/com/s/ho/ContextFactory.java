/*
 * Builds a non-null StorageProvider from an Android Context.
 */
package com.s.ho;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ContextFactory {
    @NotNull
    StorageProvider create(@NotNull Context context);
}
