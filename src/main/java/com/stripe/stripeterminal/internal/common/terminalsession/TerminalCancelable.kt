/*
 * Cancelable operation; the outcome of the cancel request comes back through the given Callback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback

internal interface TerminalCancelable {
    fun startCancel(callback: Callback)
}
