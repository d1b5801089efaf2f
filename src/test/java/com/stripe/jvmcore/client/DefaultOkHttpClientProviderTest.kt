package com.stripe.jvmcore.client

import com.stripe.crpcclient.TestEnvironmentProxySelector
import com.stripe.jvmcore.httpcerts.StripeCertificatePinner
import com.stripe.jvmcore.httpcerts.StripeRestrictedCipherSuite
import com.stripe.jvmcore.httptls.HandshakeCertificatesFactory
import java.util.Optional
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test

class DefaultOkHttpClientProviderTest {
    private val server = MockWebServer()
    private val tagging = Interceptor { it.proceed(it.request().newBuilder().header("X-Client", "sdk").build()) }

    @After
    fun tearDown() {
        System.clearProperty(TestEnvironmentProxySelector.PROXY_PROPERTY)
        System.clearProperty(StripeCertificatePinner.PINS_PROPERTY)
        server.shutdown()
    }

    private fun provider(isTtpIncluded: Boolean, factory: HandshakeCertificatesFactory = HandshakeCertificatesFactory()) =
        DefaultOkHttpClientProvider(setOf(tagging), Optional.empty(), isTtpIncluded, factory)

    @Test
    fun requestGoesThroughTheInterceptorsToTheServer() {
        server.enqueue(MockResponse().setBody("ok"))
        val provider = provider(isTtpIncluded = false)

        val response = provider.get().newCall(Request.Builder().url(server.url("/v1/ping")).build()).execute()

        assertEquals("ok", response.body!!.string())
        assertEquals("sdk", server.takeRequest().getHeader("X-Client"))
        assertEquals(30_000, provider.get().connectTimeoutMillis)
    }

    /** Without the test proxy setting the environment is not CI-like: no cleartext, no test proxy. */
    @Test
    fun ttpClientOutsideCiAllowsOnlyTlsAndGoesDirect() {
        val client = provider(isTtpIncluded = true).get()

        assertEquals(listOf(StripeRestrictedCipherSuite.getConnectionSpec()), client.connectionSpecs)
        assertNotSame(TestEnvironmentProxySelector, client.proxySelector)
        assertEquals(30_000, client.connectTimeoutMillis)
    }

    @Test
    fun ciLikeEnvironmentSendsEveryRequestThroughTheTestProxy() {
        System.setProperty(TestEnvironmentProxySelector.PROXY_PROPERTY, "127.0.0.1:${server.port}")
        server.enqueue(MockResponse().setBody("proxied"))
        val client = provider(isTtpIncluded = true).get()

        val response = client.newCall(Request.Builder().url("http://api.service.test/v1/logs").build()).execute()

        assertEquals("proxied", response.body!!.string())
        assertEquals("GET http://api.service.test/v1/logs HTTP/1.1", server.takeRequest().requestLine)
        assertEquals(10_000, client.connectTimeoutMillis)
    }

    @Test
    fun ttpClientChecksTheServerCertificatePins() {
        val root = HeldCertificate.Builder().certificateAuthority(0).build()
        val leaf = HeldCertificate.Builder().addSubjectAlternativeName("localhost").signedBy(root).build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(leaf, root.certificate).build().sslSocketFactory(), false)
        val factory = HandshakeCertificatesFactory(listOf(root.certificate))
        val url = server.url("/").newBuilder().host("localhost").build()

        System.setProperty(StripeCertificatePinner.PINS_PROPERTY, "localhost=${CertificatePinner.pin(root.certificate)}")
        server.enqueue(MockResponse().setBody("pinned"))
        assertEquals("pinned", provider(true, factory).get().newCall(Request.Builder().url(url).build()).execute().body!!.string())

        System.setProperty(StripeCertificatePinner.PINS_PROPERTY, "localhost=sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")
        assertThrows(SSLPeerUnverifiedException::class.java) {
            provider(true, factory).get().newCall(Request.Builder().url(url).build()).execute()
        }
    }
}
