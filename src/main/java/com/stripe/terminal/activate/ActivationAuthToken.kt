/*
 * Models the two kinds of credential an activation request can carry, each wrapping a string.
 */
package com.stripe.terminal.activate

internal sealed class ActivationAuthToken {
    companion object

    data class ConnectionToken(val value: String) : ActivationAuthToken()

    data class LocalSessionToken(val value: String) : ActivationAuthToken()
}
