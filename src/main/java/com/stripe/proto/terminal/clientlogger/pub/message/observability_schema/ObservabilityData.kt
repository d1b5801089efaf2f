package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.OpaqueMessage
import com.stripe.proto.OpaqueMessageAdapter
import okio.ByteString

/** Observability data (metrics and events) of the SDK. Its fields travel as the message's unknown fields ([OpaqueMessage]). */
class ObservabilityData(unknownFields: ByteString = ByteString.EMPTY) : OpaqueMessage<ObservabilityData>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ObservabilityData> = OpaqueMessageAdapter(ObservabilityData::class, ::ObservabilityData)
    }
}
