/*
 * Maps an EMV tag string to a Tlv built from the matching field of TransactionData, and returns
 * null for any tag it does not handle. Both currency tags share one branch that encodes the
 * numeric currency code in two bytes. The binary and numeric amount tags reuse the same cashback
 * or authorised amount bytes. The JvmName annotation lets Java callers reach buildTlv as a static
 * member of TlvFactory.
 */
@file:JvmName("TlvFactory")

package com.s.tlvmapping

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.s.ds.DateFormatter
import com.s.ds.intToSizedBytes
import com.s.ds.toHexByteArray

fun buildTlv(data: TransactionData, tag: String): Tlv? {
    return when (tag) {
        EmvTag.AMOUNT_REFERENCE_CURRENCY.tag(),
        EmvTag.TRANSACTION_CURRENCY_CODE.tag() -> {
            val currencyCodeInBytes = data.currency.numericCode.intToSizedBytes(2)
            // This branch passes on the incoming tag, so the result carries whichever currency tag
            // was asked for. The other branches name their tag explicitly.
            Tlv(tag, currencyCodeInBytes)
        }
        EmvTag.AMOUNT_OTHER_BINARY.tag() -> {
            val bytes = data.emvCashbackAuthorized
            Tlv(EmvTag.AMOUNT_OTHER_BINARY.tag(), bytes)
        }
        // The numeric form gets exactly the same bytes as the binary form, with no conversion
        // between them.
        EmvTag.AMOUNT_OTHER_NUMERIC.tag() -> {
            val bytes = data.emvCashbackAuthorized
            Tlv(EmvTag.AMOUNT_OTHER_NUMERIC.tag(), bytes)
        }
        EmvTag.AMOUNT_AUTHORISED_BINARY.tag() -> {
            val bytes = data.emvAmountAuthorized
            Tlv(EmvTag.AMOUNT_AUTHORISED_BINARY.tag(), bytes)
        }
        EmvTag.AMOUNT_AUTHORISED_NUMERIC.tag() -> {
            val bytes = data.emvAmountAuthorized
            Tlv(EmvTag.AMOUNT_AUTHORISED_NUMERIC.tag(), bytes)
        }
        EmvTag.TRANSACTION_TYPE.tag() -> {
            val value = data.type.emvValue
            Tlv(EmvTag.TRANSACTION_TYPE.tag(), value)
        }
        EmvTag.TRANSACTION_DATE.tag() -> {
            // The date is first formatted to a string, and that string is then read as hex digits
            // into bytes.
            val encodedDate = DateFormatter.formatDate(data.transactionDate).toHexByteArray()
            Tlv(EmvTag.TRANSACTION_DATE.tag(), encodedDate)
        }
        else -> {
            // An unknown tag yields null rather than an exception, so callers must handle the
            // null.
            null
        }
    }
}
