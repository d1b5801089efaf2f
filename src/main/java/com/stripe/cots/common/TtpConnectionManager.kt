/*
 * Keeps the state of one connection: connect binds the service named by SERVICE_CLASS, unless
 * simulated, and waits for its binder; send marshals a request into a Parcel and makes one binder
 * transaction on the given dispatcher; disconnect unbinds and clears the state. send needs a bound
 * binder, so in simulated mode, where none is ever stored, it always throws. isConnected goes
 * false on disconnect or when the system reports the service gone, after which connect binds
 * again.
 */
package com.stripe.cots.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.stripe.cots.aidlservice.AbstractTtpService
import com.stripe.logging.terminal.log.LoggerFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * One client's connection to the Tap to Pay service. The default client binds the service the
 * manifest declares and sends its requests over the binder; the simulated one binds nothing, since
 * its reader lives in the client, and only keeps the connection state.
 */
class TtpConnectionManager(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    loggerFactory: LoggerFactory,
    private val clientName: String,
    private val useSimulatedTtpService: Boolean,
) {
    private val logger = loggerFactory.create(TtpConnectionManager::class)
    /**
     * Kept so disconnect can unbind the same ServiceConnection that bindService received.
     */
    private var connection: ServiceConnection? = null
    /**
     * Null while unbound, in simulated mode, or after the service disconnects.
     */
    private var binder: IBinder? = null

    var isConnected: Boolean = false
        private set

    suspend fun connect() {
        // A second connect makes no second binding.
        if (isConnected) return
        if (!useSimulatedTtpService) {
            // Suspends until the binder arrives; if binding fails or times out the exception
            // propagates and isConnected stays false.
            binder = bind()
        }
        isConnected = true
        logger.d("Connected to the Tap to Pay service", "client" to clientName)
    }

    private suspend fun bind(): IBinder {
        // Completed later from the ServiceConnection callback, so bind can suspend on it.
        val bound = CompletableDeferred<IBinder>()
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder?) {
                // A null binder fails the wait at once instead of letting it run to the timeout.
                if (service != null) bound.complete(service)
                else bound.completeExceptionally(IllegalStateException("$name returned no binder"))
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Clearing the binder makes send fail fast and lets the next connect bind again.
                binder = null
                isConnected = false
            }
        }
        // Explicit intent naming the service class in this app's own package.
        val intent = Intent().setClassName(context, SERVICE_CLASS)
        // When bindService returns false no callback will follow, so waiting could only time out;
        // it throws instead.
        check(context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            "$SERVICE_CLASS cannot be bound"
        }
        // Stored before the wait, so a later disconnect unbinds it even if the wait fails.
        connection = serviceConnection
        // Past 10 000 ms withTimeout throws TimeoutCancellationException.
        return withTimeout(BIND_TIMEOUT_MS) { bound.await() }
    }

    /**
     * Sends one request to the service and returns the encoded response message.
     */
    suspend fun send(method: String, args: Bundle = Bundle()): ByteArray = withContext(dispatcher) {
        val service = checkNotNull(binder) { "$clientName is not connected to the Tap to Pay service" }
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            // Request layout is interface token, method name, then the arguments Bundle; the
            // reader of the Parcel must take them in this order.
            data.writeInterfaceToken(AbstractTtpService.DESCRIPTOR)
            data.writeString(method)
            data.writeBundle(args)
            // Synchronous call with flags 0: it blocks a dispatcher thread until the reply comes
            // back.
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
            // Rethrows an exception the service wrote into the reply before the payload is read.
            reply.readException()
            reply.createByteArray() ?: ByteArray(0)
        } finally {
            // Both parcels are recycled on every path, thrown exceptions included.
            data.recycle()
            reply.recycle()
        }
    }

    fun disconnect() {
        // Unbinds only when a connection is stored; a repeated call only clears state and logs.
        connection?.let(context::unbindService)
        connection = null
        binder = null
        isConnected = false
        logger.d("Disconnected from the Tap to Pay service", "client" to clientName)
    }

    private companion object {
        const val SERVICE_CLASS = "com.stripe.cots.aidlservice.TtpService"
        const val BIND_TIMEOUT_MS = 10_000L
    }
}
