package com.s.ar

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.transaction.processing.a_2
import com.talrolio.mpos.sdk.transaction.processing.b_2
import com.s.flow.FlowContext
import com.s.ee.FlowStep

class AmountStatusCheck : FlowStep {
    private val threshold = 1.0

    override fun run(context: FlowContext) {
        val environment: a_2 = context.environment()
        // Entries are cast unchecked; first must be a CombinationConfiguration and second a b_2,
        // or a ClassCastException is thrown.
        environment.a.forEach { entry ->
            (entry.first as CombinationConfiguration)
                .takeIf { it.statusCheckSupported == true }
                ?.takeIf { environment.b.amountAuthorized.Dashboard(threshold) }
                ?.let {
                    (entry.second as b_2).h(true)
                    (entry.second as b_2).i()
                }
        }
        // Always advances, whether or not any entry matched.
        context.next()
    }

}
