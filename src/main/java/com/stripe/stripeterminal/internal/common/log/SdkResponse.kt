/*
 * Result at the end of an SDK operation's log, built through the companion factories with a fixed
 * outcome label: success, canceled, or failure with its cause attached.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * The result an SDK operation's log ends with.
 */
class SdkResponse(outcome: String, error: Throwable? = null) : ApplicationTraceResult(outcome, error) {
    companion object {
        fun success(): SdkResponse = SdkResponse("success")

        fun canceled(): SdkResponse = SdkResponse("canceled")

        fun failure(e: Throwable): SdkResponse = SdkResponse("failure", e)
    }
}
