/*
 * DelegatingContentProvider calls this once, lazily, with the provider's own context.
 */
package com.support.notify

import android.content.Context

fun interface DelegateFactory {
    fun create(context: Context): Delegate
}
