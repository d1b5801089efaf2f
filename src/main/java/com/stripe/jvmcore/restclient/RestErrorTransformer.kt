/*
 * A single-method hook that maps one error response body string to another.
 */
package com.stripe.jvmcore.restclient

public fun interface RestErrorTransformer {
    public fun transform(responseBody: String): String
}
