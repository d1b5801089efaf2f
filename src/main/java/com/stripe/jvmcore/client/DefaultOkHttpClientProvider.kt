/*
 * Builds one OkHttp client using TLS material from the injected certificates factory. When
 * isTtpIncluded is set, it adds certificate pinning and a restricted connection spec. When a
 * test-environment proxy address exists, it routes through that proxy, shortens the connect
 * timeout and adds its own specs.
 */
package com.stripe.jvmcore.client

import com.stripe.crpcclient.TestEnvironmentProxySelector
import com.stripe.jvmcore.httpcerts.StripeCertificatePinner
import com.stripe.jvmcore.httpcerts.StripeRestrictedCipherSuite
import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory
import java.util.Optional
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

// Note that there are 2 sets of connection specs that we set: one for TTP, and other for CI.
class DefaultOkHttpClientProvider(
    interceptors: Set<Interceptor>,
    eventListenerFactory: Optional<EventListener.Factory>,
    private val isTtpIncluded: Boolean,
    private val certificatesFactory: HandshakeCertificatesFactory,
): AbstractOkHttpClientProvider(interceptors, eventListenerFactory) {

    /**
     * This must be lazy because the initializer reads ttpConnectionSpecs and ciConnectionSpecs,
     * which are declared below. An eager initializer here would run before those sets are assigned
     * and see them as null.
     */
    private val client: OkHttpClient by lazy {
        val certificates = certificatesFactory.create()
        clientBuilder()
            .apply {
                sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager())
                if (isNetworkEnvironmentCiLike()) {
                    // Replaces the base 30-second connect timeout with 10 seconds; the read and
                    // call timeouts stay at 30.
                    connectTimeout(CONNECT_TIMEOUT_FOR_CI, TimeUnit.SECONDS)
                    proxySelector(TestEnvironmentProxySelector)
                }
                if (isTtpIncluded) {
                    certificatePinner(StripeCertificatePinner.getCertificatePinner())
                }

                // Connection specs
                (ttpConnectionSpecs + ciConnectionSpecs).let {
                    if (it.isNotEmpty()) {
                        connectionSpecs(it.toList())
                    }
                }
            }
            .build()
    }

    private val ttpConnectionSpecs: Set<ConnectionSpec> =
        if (isTtpIncluded) {
            setOf(StripeRestrictedCipherSuite.getConnectionSpec())
        } else {
            setOf()
        }

    private val ciConnectionSpecs: Set<ConnectionSpec> = if (isNetworkEnvironmentCiLike()) {
        // CLEARTEXT is added only in the CI-like case, so plain HTTP is permitted only there.
        setOf(StripeRestrictedCipherSuite.getConnectionSpec(), ConnectionSpec.CLEARTEXT)
    } else {
        setOf()
    }

    /**
     * The proxy address is re-read on every call, and this is called both during construction and
     * when the client is built.
     */
    private fun isNetworkEnvironmentCiLike(): Boolean = TestEnvironmentProxySelector.proxyAddress != null

    override fun get(): OkHttpClient = client

    private companion object {
        private const val CONNECT_TIMEOUT_FOR_CI = 10L
    }
}
