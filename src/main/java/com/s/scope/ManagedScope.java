/*
 * Coroutine scope that also supplies a dispatcher and can be reset.
 */
package com.s.scope;

import kotlinx.coroutines.CoroutineScope;

public interface ManagedScope extends DispatcherProvider, Resettable, CoroutineScope {
}
