package com.stripe.proto.model.sdk

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.OpaqueMessage
import com.stripe.proto.OpaqueMessageAdapter
import okio.ByteString

/** An error reported by the SDK. Its fields travel as the message's unknown fields ([OpaqueMessage]). */
class Error(unknownFields: ByteString = ByteString.EMPTY) : OpaqueMessage<Error>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Error> = OpaqueMessageAdapter(Error::class, ::Error)
    }
}
