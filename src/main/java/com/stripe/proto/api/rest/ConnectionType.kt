package com.stripe.proto.api.rest

/**
 * How a reader is connected when it is activated.
 */
enum class ConnectionType {
    BLUETOOTH,
    USB,
    INTERNET,
    TAP_TO_PAY,
}
