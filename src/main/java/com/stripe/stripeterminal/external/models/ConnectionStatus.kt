/*
 * States of the reader connection; TerminalStatusManager starts at NOT_CONNECTED and falls back to
 * it.
 */
package com.stripe.stripeterminal.external.models

enum class ConnectionStatus {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
}
