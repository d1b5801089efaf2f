package com.s.util;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Kotlin property delegate whose getValue returns the stored getter applied to the receiver
 * object.
 */
public final class GetterDelegate<E, K> {
    private final Function1<E,K> getter;

    public GetterDelegate(@NotNull Function1<? super E,? extends K> getter){
        this.getter = (Function1<E, K>) getter;
    }

    /**
     * The property argument is ignored, so each read calls the getter again.
     */
    public final K getValue(E thisObj, @NotNull KProperty<?> prop){
        return getter.invoke(thisObj);
    }
}
