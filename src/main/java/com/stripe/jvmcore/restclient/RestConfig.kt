package com.stripe.jvmcore.restclient

/** Settings of a REST client: [errorResponseBodyTransformer] rewrites error response bodies. */
public data class RestConfig(
    val errorResponseBodyTransformer: RestErrorTransformer? = null,
) {
    public fun withErrorResponseBodyTransformer(transformer: RestErrorTransformer): RestConfig =
        copy(errorResponseBodyTransformer = transformer)
}
