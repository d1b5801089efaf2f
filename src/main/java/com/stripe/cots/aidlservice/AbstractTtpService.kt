package com.stripe.cots.aidlservice

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import kotlinx.coroutines.runBlocking

/**
 * The Android service the Tap to Pay clients bind. Its binder takes one request per transaction
 * (method name and arguments) and hands it to the message handler the subclass creates, made on the
 * first request; a failure goes back to the client as the transaction's exception.
 */
abstract class AbstractTtpService : Service() {
    private var messageHandler: TtpMessageHandler? = null

    /** Creates the handler of the clients' requests, a [TtpMessageHandler]. */
    abstract suspend fun createMessageHandler(): Any?

    private val binder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(DESCRIPTOR)
            val method = data.readString().orEmpty()
            val args = data.readBundle(javaClass.classLoader) ?: Bundle()
            try {
                val response = handler().handle(method, args)
                reply?.writeNoException()
                reply?.writeByteArray(response)
            } catch (e: RuntimeException) {
                reply?.writeException(e)
            }
            return true
        }
    }

    private fun handler(): TtpMessageHandler =
        messageHandler ?: (runBlocking { createMessageHandler() } as TtpMessageHandler).also { messageHandler = it }

    override fun onBind(intent: Intent): IBinder = binder

    companion object {
        const val DESCRIPTOR = "com.stripe.cots.aidlservice.ITtpService"
    }
}
