/*
 * Maps a non-null name to a drawable resource id integer.
 */
package com.s.kn;

import androidx.annotation.DrawableRes;

import org.jetbrains.annotations.NotNull;

public interface DrawableResolver {
    @DrawableRes
    int drawableId(@NotNull String name);
}
