/*
 * Passes the APDU request, response factory and validator straight to BaseApduCommand. It adds one
 * ResponseParser that is built lazily and handed back by responseParser.
 */
package com.galvevik.command

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.BaseApduCommand
import com.talrolio.mpos.sdk.card.apdu.error.ApduError
import com.s.dt.Validator
import com.s.v.ResponseFactory
import com.s.apdu.ResponseBytes as CardResponse
import com.s.apdu.ResponseHolder as ResponseParser
import com.s.ds.LazyUtils

class CardCommand(
    request: ApduRequest<ByteArray>,
    responseFactory: ResponseFactory<CardResponse, ApduError>,
    validator: Validator<ByteArray>
) : BaseApduCommand<CardResponse, ApduError>(request, responseFactory, validator) {

    // Created on first use and reused afterwards
    private val response = LazyUtils.create { ResponseParser() }

    /**
     * Returns the same parser object on every call, so any state it holds carries over between
     * calls.
     */
    override fun responseParser(): ResponseParser {
        return response.value
    }
}
