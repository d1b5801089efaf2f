/*
 * Marks a pre-processing indicator's flags as card-present when its combination configuration
 * supports status check and the authorized amount equals the threshold. It then hands control to
 * the next flow step. Indicators that fail either test keep their flags unchanged.
 */
package com.s.ar

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags
import com.s.flow.FlowContext
import com.s.ee.FlowStep

class AmountStatusCheck : FlowStep<Any> {
    /**
     * Compared for equality with the authorized amount through amountEquals, not used as a lower
     * or upper bound.
     */
    private val threshold = 1.0

    override fun run(context: FlowContext<*>) {
        val environment: PreProcessingData = context.environment()
        // Entries are cast unchecked; first must be a CombinationConfiguration and second
        // ProcessingFlags, or a ClassCastException is thrown.
        environment.preProcessingIndicators.forEach { entry ->
            entry as Pair<*, *>
            (entry.first as CombinationConfiguration)
                .takeIf { it.getStatusCheckSupported() == true }
                ?.takeIf { environment.transactionData.amountAuthorized.amountEquals(threshold) }
                ?.let {
                    (entry.second as ProcessingFlags).cardPresent = true
                }
        }
        // Reached whether or not any flags were set, since this step has no fail path of its own.
        context.next()
    }

}
