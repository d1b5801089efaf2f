/*
 * Gson adapter storing CardholderVerificationMethod as its string value. Reading compares the
 * string with each constant's value and returns N_A when none matches, and writing substitutes N_A
 * for null.
 */
package com.s.dv

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CardholderMethodAdapter : TypeAdapter<CardholderVerificationMethod?>() {
    override fun write(writer: JsonWriter, cvm: CardholderVerificationMethod?) {
        writer.nullValue()
        writer.name("cardholderVerificationMethod")
        writer.value((cvm ?: CardholderVerificationMethod.N_A).value)
    }

    override fun read(reader: JsonReader): CardholderVerificationMethod {
        val value = reader.nextString()
        return CardholderVerificationMethod.values().firstOrNull {
            it.value == value
        } ?: CardholderVerificationMethod.N_A
    }
}
