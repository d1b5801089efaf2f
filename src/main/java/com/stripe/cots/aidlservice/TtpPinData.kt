package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The PIN block a PIN collection returns, encrypted for the backend. Proto3 message of the AIDL API; its adapter is the Wire runtime's, read from the fields.
 */
class TtpPinData(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val encryptedPinBlock: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpPinData, TtpPinData.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.encryptedPinBlock = encryptedPinBlock
    builder.addUnknownFields(unknownFields)
    return builder
  }

  class Builder : Message.Builder<TtpPinData, Builder>() {
    @JvmField
    var encryptedPinBlock: String = ""

    override fun build(): TtpPinData = TtpPinData(encryptedPinBlock, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpPinData> = ProtoAdapter.newMessageAdapter(
      TtpPinData::class.java, "type.googleapis.com/com.stripe.cots.aidlservice.TtpPinData", Syntax.PROTO_3
    )
  }
}
