package com.sdk.card

import com.s.dt.ByteSerializable

/** The card feature descriptor the card returns, compared byte for byte with a stored one. */
class FeatureDescriptor(private val content: ByteArray) : ByteSerializable {

    override fun toByteArray() = content

    override fun equals(other: Any?) = other is FeatureDescriptor && content.contentEquals(other.content)

    override fun hashCode() = content.contentHashCode()
}
