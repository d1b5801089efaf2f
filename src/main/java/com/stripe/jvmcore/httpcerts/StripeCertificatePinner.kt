package com.stripe.jvmcore.httpcerts

import okhttp3.CertificatePinner

/**
 * Certificate pins of the service's hosts. The pins are a setting: the system property
 * [PINS_PROPERTY] holds "host-pattern=sha256/BASE64" entries separated by commas.
 */
object StripeCertificatePinner {
    const val PINS_PROPERTY = "http.certificate.pins"

    fun getCertificatePinner(): CertificatePinner =
        CertificatePinner.Builder().apply {
            System.getProperty(PINS_PROPERTY).orEmpty().split(',').filter { it.isNotBlank() }.forEach {
                add(it.substringBefore('=').trim(), it.substringAfter('=').trim())
            }
        }.build()
}
