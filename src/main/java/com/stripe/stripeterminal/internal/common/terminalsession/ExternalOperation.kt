/*
 * Wraps an operation in start and end logging and a user callback. run marks it started, logs the
 * start under identifier with the request from sdkRequest tagged with metaData, then calls
 * execute. The outcome arrives through onSuccess or onFailure, which close the same log entry.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse

internal abstract class ExternalOperation<CallbackType: ErrorCallback>(val callback: CallbackType): Operation() {
    abstract val exceptionHandler: TerminalOperationExceptionHandler

    open val identifier = "sdk_operation"

    override fun onFailure(e: TerminalException) {
        super.onFailure(e)
        exceptionHandler.handleException(e)
        logger.endOperation(SdkResponse.failure(e), identifier)
        callback.onFailure(e)
    }

    open fun onSuccess(response: SdkResponse) {
        onSuccess()
        logger.endOperation(response, identifier)
    }

    abstract fun execute()

    override fun run() {
        super.run()
        logger.startOperation(
            sdkRequest().withAdditionalTags(metaData),
            identifier
        )
        // Only a TerminalException thrown synchronously by execute is sent to onFailure; any other
        // exception propagates out of run.
        try {
            execute()
        } catch (e: TerminalException) {
            onFailure(e)
        }
    }

    abstract fun sdkRequest(): SdkRequest
}
