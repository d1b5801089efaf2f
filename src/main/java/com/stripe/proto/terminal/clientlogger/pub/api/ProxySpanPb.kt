package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.proto.OpaqueMessageAdapter
import okio.ByteString

/** A span of the proxy's trace. Its fields travel as the message's unknown fields ([OpaqueMessageAdapter]). */
class ProxySpanPb(unknownFields: ByteString = ByteString.EMPTY) : Message<ProxySpanPb, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for this message")

    override fun equals(other: Any?): Boolean = other is ProxySpanPb && other.unknownFields == unknownFields

    override fun hashCode(): Int = unknownFields.hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ProxySpanPb> = OpaqueMessageAdapter(ProxySpanPb::class, ::ProxySpanPb)
    }
}
