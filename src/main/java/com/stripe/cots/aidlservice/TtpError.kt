/*
 * Defines a protobuf message, read and written with the Wire library, that carries an error code,
 * a text message and a detailed error code string. Callers build instances with the constructor,
 * `copy` or `Builder`, and the companion `ADAPTER` turns them into proto3 bytes and back. Any
 * field holding its default value (`UNKNOWN`, or an empty string) is left out of the bytes. Tags
 * the adapter does not recognise are kept in `unknownFields`, so decoding and then re-encoding
 * keeps them.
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
 * Immutable message. Each field's default is its proto3 identity value, which `OMIT_IDENTITY`
 * keeps off the wire, so a missing field and a default field decode to the same object.
 */
class TtpError(
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.cots.aidlservice.TtpError${'$'}Code#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val code: TtpError.Code = TtpError.Code.UNKNOWN,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  @JvmField
  val message: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val detailedErrorCode: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpError, TtpError.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown fields so that `build()` on the result gives back an equal
   * message.
   */
  override fun newBuilder(): Builder = Builder().also { builder ->
    builder.code = code
    builder.message = message
    builder.detailedErrorCode = detailedErrorCode
    builder.addUnknownFields(unknownFields)
  }

  fun copy(
    code: TtpError.Code = this.code,
    message: String = this.message,
    detailedErrorCode: String = this.detailedErrorCode,
    unknownFields: ByteString = this.unknownFields,
  ): TtpError = TtpError(code, message, detailedErrorCode, unknownFields)

  /**
   * Two messages are equal only if their unknown fields also match, so same fields with different
   * extra tags compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TtpError) return false
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    if (message != other.message) return false
    if (detailedErrorCode != other.detailedErrorCode) return false
    return true
  }

  /**
   * Caches the result in the inherited `hashCode` field, with 0 meaning "not yet computed". A
   * message whose hash really comes out as 0 is recomputed on every call, which still returns the
   * same value.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + code.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + detailedErrorCode.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Both strings go through `sanitize` before being placed in the `TtpError{...}` text.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "code=$code"
    result += "message=${sanitize(message)}"
    result += "detailedErrorCode=${sanitize(detailedErrorCode)}"
    return result.joinToString(prefix = "TtpError{", separator = ", ", postfix = "}")
  }

  /**
   * Each constant's `value` is its number on the wire. `UNKNOWN(0)` is the default and is never
   * written.
   */
  enum class Code(
    override val value: Int,
  ) : WireEnum {
    UNKNOWN(0),
    DISCOVERY_MISSING_KEY_CERTIFICATES(1),
    DISCOVERY_UNSUPPORTED_ANDROID_VERSION(2),
    DISCOVERY_MISSING_NFC_READER(3),
    DISCOVERY_UNTRUSTED_HARDWARE(4),
    ATTESTATION_DEVICE_TAMPERED(5),
    ATTESTATION_API_CONNECTION_ERROR(6),
    ATTESTATION_SERVER_ERROR(7),
    ATTESTATION_API_RESPONSE_DECODING(8),
    /**
     * Unexpected Error
     */
    UNEXPECTED_ERROR(9),
    DISCOVERY_DEBUG_NOT_ALLOWED(10),
    DISCOVERY_UNTRUSTED_SOFTWARE(11),
    DISCOVERY_DEVELOPER_MODE_ENABLED(12),
    DISCOVERY_UNSUPPORTED_PROCESSOR(13),
    READER_SESSION_EXPIRED(14),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Code> = object : EnumAdapter<Code>(
        Code::class,
        Syntax.PROTO_3,
        UNKNOWN
      ) {
        override fun fromValue(value: Int): Code? = Code.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): Code? = when (value) {
        0 -> UNKNOWN
        1 -> DISCOVERY_MISSING_KEY_CERTIFICATES
        2 -> DISCOVERY_UNSUPPORTED_ANDROID_VERSION
        3 -> DISCOVERY_MISSING_NFC_READER
        4 -> DISCOVERY_UNTRUSTED_HARDWARE
        5 -> ATTESTATION_DEVICE_TAMPERED
        6 -> ATTESTATION_API_CONNECTION_ERROR
        7 -> ATTESTATION_SERVER_ERROR
        8 -> ATTESTATION_API_RESPONSE_DECODING
        9 -> UNEXPECTED_ERROR
        10 -> DISCOVERY_DEBUG_NOT_ALLOWED
        11 -> DISCOVERY_UNTRUSTED_SOFTWARE
        12 -> DISCOVERY_DEVELOPER_MODE_ENABLED
        13 -> DISCOVERY_UNSUPPORTED_PROCESSOR
        14 -> READER_SESSION_EXPIRED
        else -> null
      }
    }
  }

  /**
   * Mutable counterpart used by `newBuilder`. Fields start at the same defaults as the message.
   */
  class Builder : Message.Builder<TtpError, Builder>() {
    @JvmField
    var code: TtpError.Code = TtpError.Code.UNKNOWN

    @JvmField
    var message: String = ""

    @JvmField
    var detailedErrorCode: String = ""

    override fun build(): TtpError = TtpError(
      code = code,
      message = message,
      detailedErrorCode = detailedErrorCode,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpError> = object : ProtoAdapter<TtpError>(
      FieldEncoding.LENGTH_DELIMITED,
      TtpError::class,
      "type.googleapis.com/com.stripe.cots.aidlservice.TtpError",
      Syntax.PROTO_3,
      null,
      "com/stripe/cots/aidlservice/ttp_aidl_model.proto"
    ) {
      // Must agree with `encode` about which fields are written. For example, code
      // `DISCOVERY_MISSING_NFC_READER` (3) with empty strings costs 2 bytes: one key byte for tag
      // 1 and one varint byte for 3, plus the size of any unknown fields.
      override fun encodedSize(value: TtpError): Int {
        var size = value.unknownFields.size
        if (value.code != TtpError.Code.UNKNOWN) size += TtpError.Code.ADAPTER.encodedSizeWithTag(1, value.code)
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
        if (value.detailedErrorCode != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.detailedErrorCode)
        return size
      }

      // Writes fields in tag order 1, 2, 3, then appends the stored unknown fields.
      override fun encode(writer: ProtoWriter, value: TtpError) {
        if (value.code != TtpError.Code.UNKNOWN) TtpError.Code.ADAPTER.encodeWithTag(writer, 1, value.code)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
        if (value.detailedErrorCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.detailedErrorCode)
        writer.writeBytes(value.unknownFields)
      }

      // `ReverseProtoWriter` builds the output from the back, so the steps run in the opposite
      // order to produce the same bytes as the forward `encode`.
      override fun encode(writer: ReverseProtoWriter, value: TtpError) {
        writer.writeBytes(value.unknownFields)
        if (value.detailedErrorCode != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.detailedErrorCode)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
        if (value.code != TtpError.Code.UNKNOWN) TtpError.Code.ADAPTER.encodeWithTag(writer, 1, value.code)
      }

      // Fields start at their defaults, so any tag missing from the input leaves that default in
      // place.
      override fun decode(reader: ProtoReader): TtpError {
        var code: TtpError.Code = TtpError.Code.UNKNOWN
        var message: String = ""
        var detailedErrorCode: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A code number with no matching constant leaves `code` as `UNKNOWN`. Its raw value is
            // kept as an unknown varint on tag 1, so re-encoding still writes it.
            1 -> try {
              code = TtpError.Code.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> message = ProtoAdapter.STRING.decode(reader)
            3 -> detailedErrorCode = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TtpError(
          code = code,
          message = message,
          detailedErrorCode = detailedErrorCode,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are dropped here. `code`, `message` and `detailedErrorCode` stay
      // unchanged.
      override fun redact(value: TtpError): TtpError = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Fixed serialization version for the `Serializable` support that `Message` provides.
     */
    private const val serialVersionUID: Long = 0L
  }
}
