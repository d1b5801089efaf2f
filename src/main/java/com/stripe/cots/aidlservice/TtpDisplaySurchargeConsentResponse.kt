package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Result of showing the surcharge notice: whether the customer accepted it. Proto3 message of the AIDL API; its adapter is the Wire runtime's, read from the fields.
 */
class TtpDisplaySurchargeConsentResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val accepted: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDisplaySurchargeConsentResponse, TtpDisplaySurchargeConsentResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.accepted = accepted
    builder.addUnknownFields(unknownFields)
    return builder
  }

  class Builder : Message.Builder<TtpDisplaySurchargeConsentResponse, Builder>() {
    @JvmField
    var accepted: Boolean = false

    override fun build(): TtpDisplaySurchargeConsentResponse = TtpDisplaySurchargeConsentResponse(accepted, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDisplaySurchargeConsentResponse> = ProtoAdapter.newMessageAdapter(
      TtpDisplaySurchargeConsentResponse::class.java, "type.googleapis.com/com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse", Syntax.PROTO_3
    )
  }
}
