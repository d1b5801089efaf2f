package com.stripe.jvmcore.httpcerts

import okhttp3.ConnectionSpec

/** TLS restricted to the strongest protocol versions and cipher suites. */
object StripeRestrictedCipherSuite {
    fun getConnectionSpec(): ConnectionSpec = ConnectionSpec.RESTRICTED_TLS
}
