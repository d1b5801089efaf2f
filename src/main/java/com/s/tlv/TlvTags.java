/*
 * Lists, in fixed order, the EMV tag strings for eight fields. These are the transaction
 * qualifiers, the authorised and other amounts, the country and currency codes, and the date, type
 * and unpredictable number.
 */
package com.s.tlv;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TlvTags {

    static final List<String> TAGS = CollectionsKt.listOf(
            EmvTag.TERMINAL_TRANSACTION_QUALIFIERS.getTag(),
            EmvTag.AMOUNT_AUTHORISED_NUMERIC.getTag(),
            EmvTag.AMOUNT_OTHER_NUMERIC.getTag(),
            EmvTag.TERMINAL_COUNTRY_CODE.getTag(),
            EmvTag.TRANSACTION_CURRENCY_CODE.getTag(),
            EmvTag.TRANSACTION_DATE.getTag(),
            EmvTag.TRANSACTION_TYPE.getTag(),
            EmvTag.UNPREDICTABLE_NUMBER.getTag()
    );
}
