package com.stripe.crpcclient

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * Proxy of a CI-like network environment: the system property [PROXY_PROPERTY] ("host:port", for
 * example 127.0.0.1:8888) names the test proxy every request goes through. Without it, requests go
 * direct.
 */
object TestEnvironmentProxySelector : ProxySelector() {
    const val PROXY_PROPERTY = "test.network.proxy"

    val proxyAddress: InetSocketAddress?
        get() = System.getProperty(PROXY_PROPERTY)?.takeIf { it.isNotBlank() }?.let {
            InetSocketAddress(it.substringBeforeLast(':'), it.substringAfterLast(':').toInt())
        }

    override fun select(uri: URI?): List<Proxy> =
        listOf(proxyAddress?.let { Proxy(Proxy.Type.HTTP, it) } ?: Proxy.NO_PROXY)

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
}
