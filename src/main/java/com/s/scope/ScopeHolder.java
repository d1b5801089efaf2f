/*
 * Wraps one PaymentScope and hands it out as a CoroutineScope and a DispatcherProvider, while
 * reset goes to that same object as a Resettable. The casts need PaymentScope to implement all
 * three, or building the holder throws ClassCastException.
 */
package com.s.scope;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class ScopeHolder {

    private final PaymentScope scope = new PaymentScope();

    @NotNull
    private final CoroutineScope coroutineScope = (CoroutineScope)scope;

    @NotNull
    private final DispatcherProvider dispatcherProvider = (DispatcherProvider)coroutineScope;

    private Resettable resetter = (Resettable)dispatcherProvider;

    @NotNull
    public final CoroutineScope getCoroutineScope(){
        return coroutineScope;
    }

    @NotNull
    public final DispatcherProvider getDispatcherProvider(){
        return dispatcherProvider;
    }

    public final void reset(){
        resetter.reset();
    }
}
