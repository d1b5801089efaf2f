package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The Tap to Pay reader a discovery finds. Proto3 message of the AIDL API; its adapter is the Wire runtime's, read from the fields.
 */
class TtpReader(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val serialNumber: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpReader, TtpReader.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.serialNumber = serialNumber
    builder.addUnknownFields(unknownFields)
    return builder
  }

  class Builder : Message.Builder<TtpReader, Builder>() {
    @JvmField
    var serialNumber: String = ""

    override fun build(): TtpReader = TtpReader(serialNumber, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpReader> = ProtoAdapter.newMessageAdapter(
      TtpReader::class.java, "type.googleapis.com/com.stripe.cots.aidlservice.TtpReader", Syntax.PROTO_3
    )
  }
}
