/*
 * Base for OkHttp client providers. clientBuilder returns a fresh builder on each call, set with
 * 30-second connect, read and call timeouts, every given interceptor, and the event listener
 * factory when one is present. Subclasses add their own settings and build the client.
 */
package com.stripe.jvmcore.client

import java.util.Optional
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

abstract class AbstractOkHttpClientProvider(
    private val interceptors: Set<Interceptor>,
    private val eventListenerFactory: Optional<EventListener.Factory>,
): OkHttpClientProvider {

    protected fun clientBuilder(): OkHttpClient.Builder {
        val httpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(HTTP_TIMEOUT_IN_SECONDS, SECONDS)
            .readTimeout(HTTP_TIMEOUT_IN_SECONDS, SECONDS)
            .callTimeout(HTTP_TIMEOUT_IN_SECONDS, SECONDS)

        // Interceptors are added in the set's iteration order, and OkHttp runs them in the order
        // they were added.
        for (interceptor in interceptors) {
            httpClientBuilder.addInterceptor(interceptor)
        }

        eventListenerFactory.ifPresent { factory ->
            httpClientBuilder.eventListenerFactory(factory)
        }

        return httpClientBuilder
    }

    private companion object {
        private const val HTTP_TIMEOUT_IN_SECONDS = 30L
    }
}
