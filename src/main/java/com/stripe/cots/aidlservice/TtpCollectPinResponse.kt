/*
 * Models the proto3 result of a PIN collection: an outcome, whose enum comes from
 * TtpCollectPaymentMethodResponse, plus optional PIN data. newBuilder and build() copy both fields
 * and the unknown fields between the immutable message and its mutable Builder. The outcome is
 * labelled OMIT_IDENTITY, so its enum's zero value is left off the wire.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Result of a PIN collection. Proto3 message of the AIDL API; its adapter is the Wire runtime's, read from the fields.
 */
class TtpCollectPinResponse(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse${'$'}Outcome#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val outcome: TtpCollectPaymentMethodResponse.Outcome = TtpCollectPaymentMethodResponse.Outcome.UNKNOWN,
  @field:WireField(tag = 2, adapter = "com.stripe.cots.aidlservice.TtpPinData#ADAPTER",
  )
  @JvmField
  val ttpPinData: TtpPinData? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCollectPinResponse, TtpCollectPinResponse.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.outcome = outcome
    builder.ttpPinData = ttpPinData
    // Keeps fields unknown to this adapter, so a message rebuilt from this builder encodes them
    // again.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  class Builder : Message.Builder<TtpCollectPinResponse, Builder>() {
    @JvmField
    var outcome: TtpCollectPaymentMethodResponse.Outcome = TtpCollectPaymentMethodResponse.Outcome.UNKNOWN

    /**
     * Stays null when no PIN data was collected. Unlike outcome, it carries no OMIT_IDENTITY
     * label.
     */
    @JvmField
    var ttpPinData: TtpPinData? = null

    /**
     * Passes the builder's fields positionally in the constructor's order, outcome then
     * ttpPinData.
     */
    override fun build(): TtpCollectPinResponse = TtpCollectPinResponse(outcome, ttpPinData, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpCollectPinResponse> = ProtoAdapter.newMessageAdapter(
      TtpCollectPinResponse::class.java, "type.googleapis.com/com.stripe.cots.aidlservice.TtpCollectPinResponse", Syntax.PROTO_3
    )
  }
}
