package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.proto.OpaqueMessageAdapter
import okio.ByteString

/** Observability data (metrics and events) of the SDK. Its fields travel as the message's unknown fields ([OpaqueMessageAdapter]). */
class ObservabilityData(unknownFields: ByteString = ByteString.EMPTY) : Message<ObservabilityData, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for this message")

    override fun equals(other: Any?): Boolean = other is ObservabilityData && other.unknownFields == unknownFields

    override fun hashCode(): Int = unknownFields.hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ObservabilityData> = OpaqueMessageAdapter(ObservabilityData::class, ::ObservabilityData)
    }
}
