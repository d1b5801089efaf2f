/*
 * Failure half of the SDK callbacks; a failure arrives as a TerminalException carrying its error
 * code.
 */
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.TerminalException

interface ErrorCallback {
    fun onFailure(e: TerminalException)
}
