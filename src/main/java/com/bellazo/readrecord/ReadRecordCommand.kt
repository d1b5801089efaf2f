/*
 * Binds a byte-array request, a factory producing RecordTemplate values or ReadRecordError, and a
 * byte validator into a BaseApduCommand, with ReadRecordResponse as its parser.
 */
package com.bellazo.readrecord

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.BaseApduCommand
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError
import com.s.ds.LazyUtils
import com.s.dt.Validator
import com.s.v.ResponseFactory
import com.s.readrecord.RecordTemplate as ReadResponseContent
import com.s.readrecord.ReadRecordResponse as ReadRecordResponseParser

internal class ReadRecordCommand(
    request: ApduRequest<ByteArray>,
    responseFactory: ResponseFactory<ReadResponseContent, ReadRecordError>,
    validator: Validator<ByteArray>
) : BaseApduCommand<ReadResponseContent, ReadRecordError>(request, responseFactory, validator) {
    private val lazyParser: Lazy<ReadRecordResponseParser> = LazyUtils.create { ReadRecordResponseParser() }
    override fun responseParser(): ReadRecordResponseParser {
        // The parser is whatever lazyParser.value yields, so creating it is left to the Lazy that
        // LazyUtils.create built from the lambda above.
        val parser by lazyParser
        return parser
    }
}
