/*
 * Rewrites JSON error bodies so that every "payment_record" key holding a string becomes an object
 * with that string under "id", at any depth. The config extension wraps the existing error
 * transformer, runs it first, then passes its output here. Bodies that fail to parse or contain no
 * such string come back as the exact input text.
 */
package com.stripe.jvmcore.restclient

import com.squareup.moshi.Moshi

private val paymentIntentErrorBodyMoshi: Moshi = Moshi.Builder().build()

private fun expandPaymentRecordIds(element: Any?): Any? =
    when (element) {
        is Map<*, *> -> {
            buildMap {
                for ((key, value) in element) {
                    put(
                        key,
                        if (key == "payment_record" && value is String) {
                            // For example, "payment_record": "abc" becomes "payment_record":
                            // {"id": "abc"}.
                            mapOf("id" to value)
                        } else {
                            expandPaymentRecordIds(value)
                        },
                    )
                }
            }
        }

        is List<*> -> {
            element.map { expandPaymentRecordIds(it) }
        }

        else -> {
            element
        }
    }

private fun normalizePaymentIntentError(bodyString: String): String {
    val adapter = paymentIntentErrorBodyMoshi.adapter(Any::class.java)
    // Invalid JSON or a null parse result returns the body untouched.
    val parsed = runCatching { adapter.fromJson(bodyString) }.getOrNull() ?: return bodyString
    val transformed = expandPaymentRecordIds(parsed)
    // Structural comparison: unchanged bodies skip re-serialization and keep their original
    // formatting.
    return if (transformed != parsed) adapter.toJson(transformed) else bodyString
}

/**
 * Normalizes PaymentIntent error response bodies by expanding `payment_record` string ids into
 * `{"id": ...}` objects. Any existing error body transformer runs before the expansion.
 */
public fun RestConfig.withPaymentIntentErrorNormalizer(): RestConfig {
    // Captured before replacement, so the new lambda calls the previous transformer.
    val errorTransformer = errorResponseBodyTransformer

    return withErrorResponseBodyTransformer { responseBody ->
        val preTransformedBody = errorTransformer?.transform(responseBody) ?: responseBody
        normalizePaymentIntentError(preTransformedBody)
    }
}
