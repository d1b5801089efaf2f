/*
 * Models the two-string proto3 message the AIDL API uses for a client key. The constructor makes
 * the immutable message, newBuilder copies its fields into a mutable Builder, and build() turns
 * that back into a message. Both fields carry OMIT_IDENTITY, so an empty string is not written on
 * the wire.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A public key the service encrypts card data for. Proto3 message of the AIDL API; its adapter is the Wire runtime's, read from the fields.
 */
class TtpClientPublicKey(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val keyId: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val publicKey: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpClientPublicKey, TtpClientPublicKey.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.keyId = keyId
    builder.publicKey = publicKey
    // Carries over fields the adapter did not recognise when decoding, so a rebuilt message writes
    // them again.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  class Builder : Message.Builder<TtpClientPublicKey, Builder>() {
    @JvmField
    var keyId: String = ""

    @JvmField
    var publicKey: String = ""

    /**
     * Passes the builder's fields positionally in the constructor's order, keyId then publicKey.
     */
    override fun build(): TtpClientPublicKey = TtpClientPublicKey(keyId, publicKey, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpClientPublicKey> = ProtoAdapter.newMessageAdapter(
      TtpClientPublicKey::class.java, "type.googleapis.com/com.stripe.cots.aidlservice.TtpClientPublicKey", Syntax.PROTO_3
    )
  }
}
