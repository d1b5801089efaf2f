/*
 * Binds a string-typed select request, a factory yielding SelectPPSEResponseContent or
 * SelectApduError, and a byte-array validator into a BaseApduCommand, with SelectCommandResponse
 * as its parser.
 */
package com.s.ae

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.BaseApduCommand
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError
import com.s.ds.LazyUtils
import com.s.dt.Validator
import com.s.v.ResponseFactory
import com.sdk.apdu.SelectCommandResponse as SelectPpseResponseParser

internal class SelectPpseCommand(
    request: ApduRequest<String>,
    responseFactory: ResponseFactory<SelectPPSEResponseContent, SelectApduError>,
    validator: Validator<ByteArray>
) : BaseApduCommand<SelectPPSEResponseContent, SelectApduError>(request, responseFactory, validator) {
    private val lazyParser: Lazy<SelectPpseResponseParser> = LazyUtils.create { SelectPpseResponseParser() }
    override fun responseParser(): SelectPpseResponseParser {
        // The parser comes from lazyParser.value, so its creation is left to the Lazy that
        // LazyUtils.create built.
        val parser by lazyParser
        return parser
    }
}
