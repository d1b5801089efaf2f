package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.OpaqueMessage
import com.stripe.proto.OpaqueMessageAdapter
import okio.ByteString

/** A span of the proxy's trace. Its fields travel as the message's unknown fields ([OpaqueMessage]). */
class ProxySpanPb(unknownFields: ByteString = ByteString.EMPTY) : OpaqueMessage<ProxySpanPb>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ProxySpanPb> = OpaqueMessageAdapter(ProxySpanPb::class, ::ProxySpanPb)
    }
}
