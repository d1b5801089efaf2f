package com.stripe.jvmcore.httptls

import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.tls.HandshakeCertificates

/** Builds the TLS trust: the platform's trusted roots plus [trustedCertificates]. */
class HandshakeCertificatesFactory(
    private val trustedCertificates: List<X509Certificate> = emptyList(),
) {
    fun create(): Certificates =
        Certificates(
            HandshakeCertificates.Builder()
                .addPlatformTrustedCertificates()
                .apply { trustedCertificates.forEach { addTrustedCertificate(it) } }
                .build(),
        )

    /** The socket factory and trust manager of one [HandshakeCertificates]. */
    class Certificates(private val certificates: HandshakeCertificates) {
        fun sslSocketFactory(): SSLSocketFactory = certificates.sslSocketFactory()

        fun trustManager(): X509TrustManager = certificates.trustManager
    }
}
