/*
 * String key-value storage: put takes non-null values, and get may return null.
 */
package com.s.prefs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyValueStore {
    void put(@NotNull String key, @NotNull String value);

    @Nullable
    String get(@NotNull String key);
}
