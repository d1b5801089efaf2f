package com.stripe.loggingmodels

/**
 * What an operation log starts with: the name of the request and its tags.
 */
open class ApplicationTrace(val name: String, val tags: Map<String, String> = emptyMap())
