package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The look of the service's customer screens that the app may set. Proto3 message of the AIDL API; its adapter is the Wire runtime's, read from the fields.
 */
class TtpUxConfiguration(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val darkMode: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpUxConfiguration, TtpUxConfiguration.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.darkMode = darkMode
    builder.addUnknownFields(unknownFields)
    return builder
  }

  class Builder : Message.Builder<TtpUxConfiguration, Builder>() {
    @JvmField
    var darkMode: Boolean = false

    override fun build(): TtpUxConfiguration = TtpUxConfiguration(darkMode, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpUxConfiguration> = ProtoAdapter.newMessageAdapter(
      TtpUxConfiguration::class.java, "type.googleapis.com/com.stripe.cots.aidlservice.TtpUxConfiguration", Syntax.PROTO_3
    )
  }
}
