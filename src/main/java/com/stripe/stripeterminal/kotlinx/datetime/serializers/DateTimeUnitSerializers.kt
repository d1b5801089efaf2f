/*
 * Aborts decoding with a SerializationException naming an unrecognized field index.
 */
package com.stripe.stripeterminal.kotlinx.datetime.serializers

import kotlinx.serialization.SerializationException

fun throwUnknownIndexException(index: Int): Nothing =
    throw SerializationException("An unknown field for index $index")
