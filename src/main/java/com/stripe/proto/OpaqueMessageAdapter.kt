package com.stripe.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass
import okio.ByteString

/** A Wire message whose fields this code never reads: they all stay in [unknownFields]. */
abstract class OpaqueMessage<M : OpaqueMessage<M>>(adapter: ProtoAdapter<M>, unknownFields: ByteString) :
    Message<M, Nothing>(adapter, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for this message")

    override fun equals(other: Any?): Boolean = other != null && other::class == this::class && (other as M).unknownFields == unknownFields

    override fun hashCode(): Int = unknownFields.hashCode()
}

/**
 * Wire adapter of a message whose fields this code never reads: all of them are kept, encoded
 * and decoded as the message's unknown fields.
 */
class OpaqueMessageAdapter<M : OpaqueMessage<M>>(
    type: KClass<M>,
    private val create: (ByteString) -> M,
) : ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type, null, Syntax.PROTO_3) {
    override fun encodedSize(value: M): Int = value.unknownFields.size

    override fun encode(writer: ProtoWriter, value: M) = writer.writeBytes(value.unknownFields)

    override fun decode(reader: ProtoReader): M = create(reader.forEachTag(reader::readUnknownField))

    override fun redact(value: M): M = create(ByteString.EMPTY)
}
