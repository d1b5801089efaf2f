package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Result of a reader discovery: the reader, or the error that kept it from being found. Proto3 message of the AIDL API; its adapter is the Wire runtime's, read from the fields.
 */
class TtpDiscoverReaderResponse(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpReader#ADAPTER",
  )
  @JvmField
  val reader: TtpReader? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.cots.aidlservice.TtpError#ADAPTER",
  )
  @JvmField
  val error: TtpError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDiscoverReaderResponse, TtpDiscoverReaderResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.reader = reader
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  class Builder : Message.Builder<TtpDiscoverReaderResponse, Builder>() {
    @JvmField
    var reader: TtpReader? = null

    @JvmField
    var error: TtpError? = null

    override fun build(): TtpDiscoverReaderResponse = TtpDiscoverReaderResponse(reader, error, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDiscoverReaderResponse> = ProtoAdapter.newMessageAdapter(
      TtpDiscoverReaderResponse::class.java, "type.googleapis.com/com.stripe.cots.aidlservice.TtpDiscoverReaderResponse", Syntax.PROTO_3
    )
  }
}
