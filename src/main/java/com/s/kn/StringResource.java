/*
 * Holds a string resource id and stored format arguments, and resolves them through a Context; an
 * id of 0 resolves to an empty string whatever the arguments.
 */
package com.s.kn;

import android.content.Context;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public abstract class StringResource {
    private final int resId;

    @NotNull
    private final Object[] formatArgs;

    public StringResource(int resId, @NotNull Object... formatArgs) {
        this.resId = resId;
        this.formatArgs = formatArgs;
    }

    @NotNull
    public final String format(@NotNull Context context, @NotNull Object... args) {
        return (this.resId == 0) ? "" : context.getString(this.resId, Arrays.copyOf(args, args.length));
    }

    @NotNull
    public String resolve(@NotNull Context context) {
        Object[] args = this.formatArgs;
        // The stored arguments are copied before formatting, so getString works on a separate
        // array.
        return format(context, args = Arrays.copyOf(args, args.length));
    }

    @NotNull
    protected final Object[] getFormatArgs() {
        // Returns the stored array itself, not a copy.
        return this.formatArgs;
    }
}
