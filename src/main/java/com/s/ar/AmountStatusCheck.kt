/*
 * For each pre-processing indicator pair whose combination configuration reports status check
 * support, sets that pair's processing flags to card present when the authorized amount equals the
 * threshold, then always advances the flow.
 */
package com.s.ar

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData as a_2
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags as b_2
import com.s.flow.FlowContext
import com.s.ee.FlowStep

class AmountStatusCheck : FlowStep<Any> {
    private val threshold = 1.0

    override fun run(context: FlowContext<*>) {
        val environment: a_2 = context.environment()
        environment.preProcessingIndicators.forEach { entry ->
            entry as Pair<*, *>
            (entry.first as CombinationConfiguration)
                .takeIf { it.getStatusCheckSupported() == true }
                ?.takeIf { environment.transactionData.amountAuthorized.amountEquals(threshold) }
                ?.let {
                    (entry.second as b_2).cardPresent = true
                }
        }
        context.next()
    }

}
