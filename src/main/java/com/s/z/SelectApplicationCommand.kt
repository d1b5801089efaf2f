/*
 * Adapts an application SELECT exchange to BaseApduCommand: the request carries a String while the
 * validator checks raw bytes, and the parser handed back is SelectApduResponse (aliased
 * SelectApplicationSuccess), a different type from the SelectApplicationResponse produced by the
 * factory.
 */
package com.s.z

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.BaseApduCommand
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError
import com.s.dt.Validator
import com.s.v.ResponseFactory
import com.s.ds.LazyUtils
import com.lorrerex.select.SelectApduResponse as SelectApplicationSuccess

class SelectApplicationCommand constructor
    (
    request: ApduRequest<String>,
    responseFactory: ResponseFactory<SelectApplicationResponse, SelectApduError>,
    validator: Validator<ByteArray>
) : BaseApduCommand<SelectApplicationResponse, SelectApduError>(
    request,
    responseFactory,
    validator
) {

    // Delegated to LazyUtils.create, which is given a factory for a new SelectApplicationSuccess.
    private val iSuccessParser: SelectApplicationSuccess by LazyUtils.create { SelectApplicationSuccess() }

    // Returns the delegated parser to the base class.
    override fun responseParser(): SelectApplicationSuccess = iSuccessParser
}
