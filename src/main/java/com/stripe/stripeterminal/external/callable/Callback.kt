/*
 * Callback for an operation with no result: onSuccess when it works, the inherited onFailure when
 * it fails.
 */
package com.stripe.stripeterminal.external.callable

interface Callback : ErrorCallback {
    fun onSuccess()
}
