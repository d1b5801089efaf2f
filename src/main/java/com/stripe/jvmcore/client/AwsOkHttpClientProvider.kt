/*
 * Supplies a client built from the base builder with no further settings.
 */
package com.stripe.jvmcore.client

import java.util.Optional
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class AwsOkHttpClientProvider(
    interceptors: Set<Interceptor>,
    eventListenerFactory: Optional<EventListener.Factory>,
): AbstractOkHttpClientProvider(interceptors, eventListenerFactory) {

    /**
     * The client is built lazily on the first get and then reused, so every caller shares one
     * client and its connection pool.
     */
    private val client: OkHttpClient by lazy {
        clientBuilder()
            .build()
    }

    override fun get(): OkHttpClient = client
}
