package com.stripe.cots.aidlservice

import android.os.Bundle

/**
 * Answers one request a client sends over the service's binder with the encoded response message.
 */
fun interface TtpMessageHandler {
    fun handle(method: String, args: Bundle): ByteArray
}
