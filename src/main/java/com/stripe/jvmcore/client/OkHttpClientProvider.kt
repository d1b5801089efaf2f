package com.stripe.jvmcore.client

import okhttp3.OkHttpClient

/** Hands out the process's shared [OkHttpClient]. */
interface OkHttpClientProvider {
    fun get(): OkHttpClient
}
