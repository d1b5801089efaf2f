/*
 * Supplies the coroutine dispatcher that work should run on.
 */
package com.s.scope;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public interface DispatcherProvider {
    @NotNull
    CoroutineDispatcher getDispatcher();
}
