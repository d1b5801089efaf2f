/*
 * Creates lazy values without locking, reachable from Java through a static create call.
 */
package com.s.ds

fun <T> unsafeLazy(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE) { initializer.invoke() }

object LazyUtils {
    @JvmStatic
    fun <T> create(initializer: () -> T) = unsafeLazy(initializer)
}
