/*
 * Adapts a GET PROCESSING OPTIONS exchange to BaseApduCommand by passing its request, response
 * factory and validator unchanged to the base constructor and supplying a GpoResponse as the
 * object that the base class fills.
 */
package com.s.s

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.BaseApduCommand
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError
import com.s.dt.Validator
import com.s.v.ResponseFactory
import com.s.ds.LazyUtils

class ProcessingOptionsCommand constructor (
    request: ApduRequest<ByteArray>,
    responseFactory: ResponseFactory<GetProcessingOptionsResponse, GetProcessingOptionsError>,
    validator: Validator<ByteArray>
) : BaseApduCommand<GetProcessingOptionsResponse, GetProcessingOptionsError>(
    request,
    responseFactory,
    validator
) {
    /**
     * Delegated to LazyUtils.create, which is given a factory that builds a new GpoResponse.
     */
    private val gpoSuccessParser: GpoResponse by LazyUtils.create { GpoResponse() }

    /**
     * Hands the response to fill to the base class.
     */
    override fun responseParser(): GpoResponse = gpoSuccessParser
}
