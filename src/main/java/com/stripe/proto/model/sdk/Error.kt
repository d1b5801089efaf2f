package com.stripe.proto.model.sdk

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.proto.OpaqueMessageAdapter
import okio.ByteString

/** An error reported by the SDK. Its fields travel as the message's unknown fields ([OpaqueMessageAdapter]). */
class Error(unknownFields: ByteString = ByteString.EMPTY) : Message<Error, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for this message")

    override fun equals(other: Any?): Boolean = other is Error && other.unknownFields == unknownFields

    override fun hashCode(): Int = unknownFields.hashCode()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Error> = OpaqueMessageAdapter(Error::class, ::Error)
    }
}
