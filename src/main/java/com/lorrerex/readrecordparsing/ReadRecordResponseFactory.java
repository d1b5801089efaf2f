/*
 * Splits READ RECORD answers by their first byte. When it equals expectedTag, the record
 * template's value becomes ReadRecordResponseContent; otherwise the bytes, minus a two-byte
 * trailer, become ReadDataResponseContent.
 */
package com.lorrerex.readrecordparsing;

import com.s.v.ResponseFactory;
import com.bellazo.readrecord.ReadDataResponseContent;
import com.bellazo.readrecord.ReadRecordResponseContent;
import com.s.tlv.TlvParser;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;

import kotlin.collections.ArraysKt;

/** Parses READ RECORD responses, switching on a leading tag 70. */
public final class ReadRecordResponseFactory implements ResponseFactory {

    private final byte expectedTag = 112;
    private final int trailerLength = 2;

    @Override
    public final ApduError createError(byte[] raw) {
        return new ReadRecordError(raw);
    }

    @Override
    public final Object parse(byte[] raw) {
        if (raw.length != 0) {
            if (ArraysKt.first(raw) == expectedTag) {
                byte[] trimmed = TlvParser.findValueBytes(raw, EmvTag.READ_RECORD_RESPONSE_MESSAGE_TEMPLATE.getTag());
                // If findValueBytes cannot locate the template, the content is empty, never null.
                return new ReadRecordResponseContent(trimmed == null ? new byte[0] : trimmed);
            }
            // Trimming needs more than trailerLength bytes: 5 bytes keep indices 0 to 2, while 2
            // bytes or fewer are passed through whole, and the empty array reaches the same rule
            // below.
            return new ReadDataResponseContent(
                    raw.length > trailerLength ? ArraysKt.copyOfRange(raw, 0, raw.length - trailerLength) : raw);
        }
        return new ReadDataResponseContent(
                raw.length > trailerLength ? ArraysKt.copyOfRange(raw, 0, raw.length - trailerLength) : raw);
    }
}
