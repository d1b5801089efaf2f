package com.stripe.jvmcore.redaction

import com.squareup.moshi.Moshi
import com.squareup.wire.WireJsonAdapterFactory

// Builds the Moshi instance with Wire's JSON adapters registered.
internal object ExtensionsMoshiInitializer : () -> Moshi {
    /**
     * Each call returns a new Moshi instance with only Wire's adapter factory added.
     */
    override fun invoke(): Moshi {
        return Moshi.Builder()
            .add(WireJsonAdapterFactory())
            .build()
    }
}
