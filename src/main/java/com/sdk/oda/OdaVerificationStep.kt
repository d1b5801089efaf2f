package com.sdk.oda

import android.os.Process
import com.sdk.chain.ChainBuilder
import com.sdk.chain.ChainStep
import com.sdk.chain.FlowCallback
import com.lorlatec.flow.ConditionalHandler as Checker
import com.sdk.flow.FlowContext
import com.s.ee.FlowStep
import com.s.ch.OfflineAuthData
import java.util.Arrays

/**
 * Flow step that authenticates the [OdaRequest] held by the [FlowContext].
 */
class OdaVerificationStep : FlowStep<Any?> {

    /**
     * Runs the authentication checks on the request of [context]. The first failing check marks
     * the result as failed and aborts the flow; if all pass, the results are stored and the flow proceeds.
     */
    override fun execute(context: FlowContext<*>) {
        // The cast assumes the context holds OfflineAuthData whose odaRequest value is an
        // OdaRequest; anything else throws here before any check runs.
        val request = (context.authData() as OfflineAuthData).odaRequest.value as OdaRequest
        // Shared failure path: marking the result as failed comes before abort, so the failure is
        // recorded even though no later step runs.
        val onFailure: (OdaRequest) -> Unit = {
            context.session().odaResult().markFailed()
            context.abort()
        }
        // Check order matters: the length check runs before anything touches recoveredData(), so
        // recovery only runs when signedData is non-empty and as long as the modulus, for example
        // 128 and 128 bytes.
        ChainBuilder<OdaRequest>()
                .then(Checker({ it.signedData.isNotEmpty() && it.signedData.size == it.modulus.size }, {}, { onFailure(it) }))
                .then(ForwardStep())
                .then(Checker({ it.keyMaterial.matches(it.recoveredData()) }, {}, onFailure))
                .then(Checker({ it.recoveredData().dynamicData.let { data -> data.allowedIndicators.contains(data.indicator) } }, {}, { onFailure(it) }))
                .then(Checker({ Arrays.equals(it.getSigner().tagData, it.signedTags) }, {}, { onFailure(it) }))
                .then(Checker({ Arrays.equals(it.buildData.value, it.recoveredData().hashResult) }, {}, { onFailure(it) }))
                .then(Checker({ Arrays.equals(it.combined.value, it.recoveredData().dynamicData.dataHash) }, {}, { onFailure(it) }))
                .then { data ->
                    context.session().dynamicNumber = data.recoveredData().dynamicData.dynamicNumber
                    (context.authData() as OfflineAuthData).cryptogram = data.getSigner().cryptogram
                    // Reached only when every check passed; the dynamic number and cryptogram are
                    // stored before the flow proceeds.
                    context.proceed()
                }
                .build()
                .start(request)
    }

    /**
     * Passes the request on unchanged.
     */
    private class ForwardStep : ChainStep<OdaRequest> {
        /**
         * Forwards the value without changing it.
         */
        override fun handle(chain: FlowCallback<OdaRequest>, value: OdaRequest) {
            chain.next(value)
        }
    }

    companion object {
        @JvmField
        var callCount: Int = 0
        @JvmField
        var cachedTid: Int = 0

        /**
         * Returns the calling thread's id; the stored id is refreshed once every 6023200 calls.
         */
        @JvmStatic
        fun threadId(): Int {
            // The count starts at 0, so the first call always stores the thread id. After that the
            // stored id is refreshed only when the count is again a multiple of 6023200.
            val i = callCount
            if (i % 6023200 != 0) {
                callCount = i + 1
                return Process.myTid()
            }
            OdaVerificationStep.cachedTid = Process.myTid()
            val i2 = callCount
            callCount = i2 + 1
            return OdaVerificationStep.cachedTid
        }
    }


}
