/*
 * Holds the result of collecting a payment method as an immutable protobuf message: an outcome
 * code, card data strings, optional nested PIN data and key messages, and free-text fields. The
 * companion ADAPTER reads and writes it in proto3 style. A field still at its default (UNKNOWN
 * outcome, empty string, null message) is left off the wire, and decoding starts every field at
 * that same default, so an omitted field and a default field read back alike. Tags the decoder
 * does not recognise, including outcome numbers outside Outcome, are kept in unknownFields and
 * written out again on encode. Builder, newBuilder and copy convert between mutable and immutable
 * forms, while toString and redact keep card data out of printed or redacted copies.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Result of a payment method collection.
 */
public class TtpCollectPaymentMethodResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse${'$'}Outcome#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val outcome: Outcome = Outcome.UNKNOWN,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 1,
  )
  @JvmField
  public val emvBlob: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 2,
  )
  @JvmField
  public val encryptedTrack2: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 3,
  )
  @JvmField
  public val cryptogram: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.stripe.cots.aidlservice.TtpPinData#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    schemaIndex = 4,
  )
  @JvmField
  public val ttpPinData: TtpPinData? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  @JvmField
  public val userErrorMessage: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  @JvmField
  public val nonCardPaymentMethod: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.stripe.cots.aidlservice.TtpClientPublicKey#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  public val track2ClientPublicKey: TtpClientPublicKey? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.stripe.cots.aidlservice.TtpClientPublicKey#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  @JvmField
  public val track2SignatureKey: TtpClientPublicKey? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  @JvmField
  public val encryptedTrack2Signature: String = "",
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  @JvmField
  public val transactionLocale: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCollectPaymentMethodResponse, TtpCollectPaymentMethodResponse.Builder>(ADAPTER, unknownFields) {
  // Copies every property and the unknown field bytes into a fresh Builder, so calling build() on
  // it straight away yields a message equal to this one.
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.outcome = outcome
    builder.emvBlob = emvBlob
    builder.encryptedTrack2 = encryptedTrack2
    builder.cryptogram = cryptogram
    builder.ttpPinData = ttpPinData
    builder.userErrorMessage = userErrorMessage
    builder.nonCardPaymentMethod = nonCardPaymentMethod
    builder.track2ClientPublicKey = track2ClientPublicKey
    builder.track2SignatureKey = track2SignatureKey
    builder.encryptedTrack2Signature = encryptedTrack2Signature
    builder.transactionLocale = transactionLocale
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Unknown field bytes carry over by default, so a copy keeps any unrecognised wire data unless
  // ByteString.EMPTY is passed in, as redact does.
  public fun copy(
    outcome: Outcome = this.outcome,
    emvBlob: String = this.emvBlob,
    encryptedTrack2: String = this.encryptedTrack2,
    cryptogram: String = this.cryptogram,
    ttpPinData: TtpPinData? = this.ttpPinData,
    userErrorMessage: String = this.userErrorMessage,
    nonCardPaymentMethod: String = this.nonCardPaymentMethod,
    track2ClientPublicKey: TtpClientPublicKey? = this.track2ClientPublicKey,
    track2SignatureKey: TtpClientPublicKey? = this.track2SignatureKey,
    encryptedTrack2Signature: String = this.encryptedTrack2Signature,
    transactionLocale: String = this.transactionLocale,
    unknownFields: ByteString = this.unknownFields,
  ): TtpCollectPaymentMethodResponse = TtpCollectPaymentMethodResponse(outcome, emvBlob,
      encryptedTrack2, cryptogram, ttpPinData, userErrorMessage, nonCardPaymentMethod,
      track2ClientPublicKey, track2SignatureKey, encryptedTrack2Signature, transactionLocale,
      unknownFields)

  // Unknown field bytes are compared first. Two messages with identical known fields but different
  // unrecognised bytes are therefore unequal. Nested PIN and key messages compare through their
  // own equals.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpCollectPaymentMethodResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (outcome != other.outcome) return false
    if (emvBlob != other.emvBlob) return false
    if (encryptedTrack2 != other.encryptedTrack2) return false
    if (cryptogram != other.cryptogram) return false
    if (ttpPinData != other.ttpPinData) return false
    if (userErrorMessage != other.userErrorMessage) return false
    if (nonCardPaymentMethod != other.nonCardPaymentMethod) return false
    if (track2ClientPublicKey != other.track2ClientPublicKey) return false
    if (track2SignatureKey != other.track2SignatureKey) return false
    if (encryptedTrack2Signature != other.encryptedTrack2Signature) return false
    if (transactionLocale != other.transactionLocale) return false
    return true
  }

  // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
  // message whose real hash is 0 recomputes it on each call. The cache can't go stale because
  // every property is a val. Each step multiplies the running value by 37 and adds the next
  // property's hash in declaration order, with null nested messages adding 0. For example, a
  // running value of 5 followed by a hash of 2 gives 5 * 37 + 2 = 187.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + outcome.hashCode()
      result = result * 37 + emvBlob.hashCode()
      result = result * 37 + encryptedTrack2.hashCode()
      result = result * 37 + cryptogram.hashCode()
      result = result * 37 + (ttpPinData?.hashCode() ?: 0)
      result = result * 37 + userErrorMessage.hashCode()
      result = result * 37 + nonCardPaymentMethod.hashCode()
      result = result * 37 + (track2ClientPublicKey?.hashCode() ?: 0)
      result = result * 37 + (track2SignatureKey?.hashCode() ?: 0)
      result = result * 37 + encryptedTrack2Signature.hashCode()
      result = result * 37 + transactionLocale.hashCode()
      hashCode = result
    }
    return result
  }

  // Redacted fields always print as a placeholder, even when they are empty, so their contents
  // never reach logs. ttpPinData is listed only when it is non-null. The other strings pass
  // through sanitize.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """outcome=$outcome"""
    result += """emvBlob=██"""
    result += """encryptedTrack2=██"""
    result += """cryptogram=██"""
    if (ttpPinData != null) result += """ttpPinData=██"""
    result += """userErrorMessage=${sanitize(userErrorMessage)}"""
    result += """nonCardPaymentMethod=${sanitize(nonCardPaymentMethod)}"""
    // The key messages are printed through their own toString rather than masked, and are left out
    // entirely when null.
    if (track2ClientPublicKey != null) result += """track2ClientPublicKey=$track2ClientPublicKey"""
    if (track2SignatureKey != null) result += """track2SignatureKey=$track2SignatureKey"""
    result +=
        """encryptedTrack2Signature=${sanitize(encryptedTrack2Signature)}"""
    result += """transactionLocale=${sanitize(transactionLocale)}"""
    // The parts are joined with ", " inside braces after the class name. For example, a message
    // with only APPROVED set still lists outcome, the masked card fields and every string field,
    // each followed by an empty value.
    return result.joinToString(prefix = "TtpCollectPaymentMethodResponse{", separator = ", ", postfix
        = "}")
  }

  // Mutable counterpart of the message. Unrecognised wire data added to it is held by the
  // Message.Builder base class and collected by buildUnknownFields in build().
  public class Builder : Message.Builder<TtpCollectPaymentMethodResponse, Builder>() {
    @JvmField
    public var track2ClientPublicKey: TtpClientPublicKey? = null

    @JvmField
    public var track2SignatureKey: TtpClientPublicKey? = null

    @JvmField
    public var ttpPinData: TtpPinData? = null

    /**
     * These defaults match the constructor and decode defaults, so building an untouched Builder
     * gives a message equal to one built with no arguments.
     */
    @JvmField
    public var outcome: Outcome = Outcome.UNKNOWN

    @JvmField
    public var emvBlob: String = ""

    @JvmField
    public var encryptedTrack2: String = ""

    @JvmField
    public var cryptogram: String = ""

    @JvmField
    public var userErrorMessage: String = ""

    @JvmField
    public var nonCardPaymentMethod: String = ""

    @JvmField
    public var encryptedTrack2Signature: String = ""

    @JvmField
    public var transactionLocale: String = ""

    /**
     * Each call makes a new immutable message from the current property values. The builder can
     * keep being changed afterwards without affecting messages already built.
     */
    public override fun build(): TtpCollectPaymentMethodResponse = TtpCollectPaymentMethodResponse(
      outcome = outcome,
      emvBlob = emvBlob,
      encryptedTrack2 = encryptedTrack2,
      cryptogram = cryptogram,
      ttpPinData = ttpPinData,
      userErrorMessage = userErrorMessage,
      nonCardPaymentMethod = nonCardPaymentMethod,
      track2ClientPublicKey = track2ClientPublicKey,
      track2SignatureKey = track2SignatureKey,
      encryptedTrack2Signature = encryptedTrack2Signature,
      transactionLocale = transactionLocale,
      unknownFields = buildUnknownFields()
    )
  }

  // Each constant carries its wire number in value. UNKNOWN is 0, the proto3 default, which is why
  // encode never writes an UNKNOWN outcome.
  public enum class Outcome(
    override val `value`: Int,
  ) : WireEnum {
    UNKNOWN(0),
    ACCESS_NOT_ALLOWED(1),
    APPROVED(2),
    PROCEED_ONLINE(3),
    NFC_IS_DISABLED(4),
    CANCELED(5),
    READER_NOT_ACTIVE(6),
    PIN_COLLECTED(7),
    CARD_READ_TIMED_OUT(8),
    INSECURE_ENVIRONMENT(9),
    INVALID_REQUEST_PARAMETERS(10),
    NON_CARD_METHOD_SELECTED(11),
    PIN_LIBRARY_UNAVAILABLE(12),
    ;

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Outcome> = object : EnumAdapter<Outcome>(
        Outcome::class,
        Syntax.PROTO_3,
        UNKNOWN
      ) {
        // When fromValue returns null, Wire's EnumAdapter raises EnumConstantNotFoundException,
        // which the message decoder catches to keep the raw number.
        override fun fromValue(`value`: Int): Outcome? = Outcome.fromValue(value)
      }

      /**
       * Maps a wire number back to its constant and returns null for any number without one, such
       * as 13 or -1.
       */
      @JvmStatic
      public fun fromValue(`value`: Int): Outcome? = when (value) {
        0 -> UNKNOWN
        1 -> ACCESS_NOT_ALLOWED
        2 -> APPROVED
        3 -> PROCEED_ONLINE
        4 -> NFC_IS_DISABLED
        5 -> CANCELED
        6 -> READER_NOT_ACTIVE
        7 -> PIN_COLLECTED
        8 -> CARD_READ_TIMED_OUT
        9 -> INSECURE_ENVIRONMENT
        10 -> INVALID_REQUEST_PARAMETERS
        11 -> NON_CARD_METHOD_SELECTED
        12 -> PIN_LIBRARY_UNAVAILABLE
        else -> null
      }
    }
  }

  public companion object {
    /**
     * Messages are length-delimited because they travel as bytes with a length prefix when nested
     * or framed. The type URL is the name used when this message is packed into a
     * google.protobuf.Any, and the last argument names the .proto schema it comes from.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<TtpCollectPaymentMethodResponse> = object :
        ProtoAdapter<TtpCollectPaymentMethodResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      TtpCollectPaymentMethodResponse::class, 
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse", 
      Syntax.PROTO_3, 
      null, 
      "com/stripe/cots/aidlservice/ttp_aidl_service.proto"
    ) {
      // Adds the tag and payload size of each field that encode would write, plus the raw unknown
      // bytes. It must agree with encode field for field, because a wrong size corrupts any length
      // prefix written from it. For example, emvBlob = "abc" adds 1 tag byte, 1 length byte and 3
      // data bytes, for 5. The nested message calls need no null check, because Wire's
      // encodedSizeWithTag returns 0 for a null value.
      public override fun encodedSize(`value`: TtpCollectPaymentMethodResponse): Int {
        var size = value.unknownFields.size
        if (value.outcome != Outcome.UNKNOWN) size += Outcome.ADAPTER.encodedSizeWithTag(1,
            value.outcome)
        if (value.emvBlob != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.emvBlob)
        if (value.encryptedTrack2 != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.encryptedTrack2)
        if (value.cryptogram != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.cryptogram)
        // A null ttpPinData counts as zero bytes here, matching encode, which writes nothing for
        // it.
        size += TtpPinData.ADAPTER.encodedSizeWithTag(5, value.ttpPinData)
        if (value.userErrorMessage != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(6, value.userErrorMessage)
        if (value.nonCardPaymentMethod != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(7, value.nonCardPaymentMethod)
        size += TtpClientPublicKey.ADAPTER.encodedSizeWithTag(8, value.track2ClientPublicKey)
        size += TtpClientPublicKey.ADAPTER.encodedSizeWithTag(9, value.track2SignatureKey)
        if (value.encryptedTrack2Signature != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(10, value.encryptedTrack2Signature)
        if (value.transactionLocale != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(11, value.transactionLocale)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: TtpCollectPaymentMethodResponse):
          Unit {
        // Writes the fields in ascending tag order using the same skip rules as encodedSize, then
        // appends the unknown field bytes unchanged.
        if (value.outcome != Outcome.UNKNOWN) Outcome.ADAPTER.encodeWithTag(writer, 1, value.outcome)
        if (value.emvBlob != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.emvBlob)
        if (value.encryptedTrack2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.encryptedTrack2)
        if (value.cryptogram != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cryptogram)
        // encodeWithTag writes nothing for a null nested message, so no explicit null check is
        // needed.
        TtpPinData.ADAPTER.encodeWithTag(writer, 5, value.ttpPinData)
        if (value.userErrorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.userErrorMessage)
        if (value.nonCardPaymentMethod != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.nonCardPaymentMethod)
        TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 8, value.track2ClientPublicKey)
        TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 9, value.track2SignatureKey)
        if (value.encryptedTrack2Signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.encryptedTrack2Signature)
        if (value.transactionLocale != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.transactionLocale)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards, so these steps run in
      // reverse: unknown bytes first, then tags 11 down to 1. The finished bytes then match the
      // forward encode. A field added to one encode must be added to both, in mirrored positions.
      public override fun encode(writer: ReverseProtoWriter, `value`: TtpCollectPaymentMethodResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
        if (value.transactionLocale != "") ProtoAdapter.STRING.encodeWithTag(writer, 11,
            value.transactionLocale)
        if (value.encryptedTrack2Signature != "") ProtoAdapter.STRING.encodeWithTag(writer, 10,
            value.encryptedTrack2Signature)
        TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 9, value.track2SignatureKey)
        TtpClientPublicKey.ADAPTER.encodeWithTag(writer, 8, value.track2ClientPublicKey)
        if (value.nonCardPaymentMethod != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.nonCardPaymentMethod)
        if (value.userErrorMessage != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.userErrorMessage)
        TtpPinData.ADAPTER.encodeWithTag(writer, 5, value.ttpPinData)
        if (value.cryptogram != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cryptogram)
        if (value.encryptedTrack2 != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.encryptedTrack2)
        if (value.emvBlob != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.emvBlob)
        if (value.outcome != Outcome.UNKNOWN) Outcome.ADAPTER.encodeWithTag(writer, 1, value.outcome)
      }

      public override fun decode(reader: ProtoReader): TtpCollectPaymentMethodResponse {
        var outcome: Outcome = Outcome.UNKNOWN
        var emvBlob: String = ""
        var encryptedTrack2: String = ""
        var cryptogram: String = ""
        var ttpPinData: TtpPinData? = null
        var userErrorMessage: String = ""
        var nonCardPaymentMethod: String = ""
        var track2ClientPublicKey: TtpClientPublicKey? = null
        var track2SignatureKey: TtpClientPublicKey? = null
        var encryptedTrack2Signature: String = ""
        var transactionLocale: String = ""
        // forEachTag reads each field in turn and returns the unknown field bytes it gathered,
        // including those from readUnknownField for unlisted tags. If a tag repeats, the later
        // value replaces the earlier one, and nested messages are replaced rather than merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An outcome number with no Outcome constant does not fail the decode. It is kept as a
            // varint unknown field, so re-encoding preserves it, and outcome keeps its prior
            // value, which is UNKNOWN unless an earlier tag 1 set it.
            1 -> try {
              outcome = Outcome.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            2 -> emvBlob = ProtoAdapter.STRING.decode(reader)
            3 -> encryptedTrack2 = ProtoAdapter.STRING.decode(reader)
            4 -> cryptogram = ProtoAdapter.STRING.decode(reader)
            5 -> ttpPinData = TtpPinData.ADAPTER.decode(reader)
            6 -> userErrorMessage = ProtoAdapter.STRING.decode(reader)
            7 -> nonCardPaymentMethod = ProtoAdapter.STRING.decode(reader)
            8 -> track2ClientPublicKey = TtpClientPublicKey.ADAPTER.decode(reader)
            9 -> track2SignatureKey = TtpClientPublicKey.ADAPTER.decode(reader)
            10 -> encryptedTrack2Signature = ProtoAdapter.STRING.decode(reader)
            11 -> transactionLocale = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any field whose tag never appeared keeps the default set above, so an empty input
        // decodes to a message equal to one built with no arguments.
        return TtpCollectPaymentMethodResponse(
          outcome = outcome,
          emvBlob = emvBlob,
          encryptedTrack2 = encryptedTrack2,
          cryptogram = cryptogram,
          ttpPinData = ttpPinData,
          userErrorMessage = userErrorMessage,
          nonCardPaymentMethod = nonCardPaymentMethod,
          track2ClientPublicKey = track2ClientPublicKey,
          track2SignatureKey = track2SignatureKey,
          encryptedTrack2Signature = encryptedTrack2Signature,
          transactionLocale = transactionLocale,
          unknownFields = unknownFields
        )
      }

      // Clears the sensitive card fields and redacts the nested keys.
      public override fun redact(`value`: TtpCollectPaymentMethodResponse):
          TtpCollectPaymentMethodResponse = value.copy(
        emvBlob = "",
        encryptedTrack2 = "",
        cryptogram = "",
        ttpPinData = null,
        track2ClientPublicKey = value.track2ClientPublicKey?.let(TtpClientPublicKey.ADAPTER::redact),
        track2SignatureKey = value.track2SignatureKey?.let(TtpClientPublicKey.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version id for Java serialization of this message class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
