/*
 * Binds a byte-array APDU request, a response factory and a validator into a BaseApduCommand that
 * yields ResponseBytes, and supplies a ResponseHolder as its response parser.
 */
package com.bellazo.genericapdu

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.BaseApduCommand
import com.talrolio.mpos.sdk.card.apdu.error.ApduError
import com.s.ds.LazyUtils
import com.s.dt.Validator
import com.s.v.ResponseFactory
import com.s.apdu.ResponseBytes as GenericApduResponseContent
import com.s.apdu.ResponseHolder

internal class GenericApduCommand(
    request: ApduRequest<ByteArray>,
    responseFactory: ResponseFactory<GenericApduResponseContent, ApduError>,
    validator: Validator<ByteArray>
) : BaseApduCommand<GenericApduResponseContent, ApduError>(request, responseFactory, validator) {
    private val lazyParser: Lazy<ResponseHolder> = LazyUtils.create { ResponseHolder() }
    override fun responseParser(): ResponseHolder {
        // The delegated read takes lazyParser.value, so the holder comes from the lambda given to
        // LazyUtils.create and is not built in this method.
        val parser by lazyParser
        return parser
    }
}
