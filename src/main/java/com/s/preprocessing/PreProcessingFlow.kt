/*
 * Runs pre-processing as a child flow: each call to run builds a fresh pipeline of nine steps over
 * PreProcessingData, supplied by the provider, and attaches it to the parent context. When the
 * child completes, its callback copies the child's environment into the parent's state holder
 * before advancing, so the pre-processing result is kept on the parent state.
 */
package com.s.preprocessing

import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData as a_2
import com.s.flow.FlowBuilder
import com.s.flow.FlowContext
import com.s.ee.FlowStep
import com.s.ee.Provider2
import com.s.ar.AmountStatusCheck
import com.s.ar.CvmLimitCheck
import com.s.ar.FloorLimitCheck
import com.s.ar.IndicatorInitializer as IndicatorInit
import com.s.ar.OnlinePinCheck as PreProcessingResult
import com.sdk.setup.PreProcessingDataProvider as PreProcessingProvider
import com.s.ar.QualifierCopier
import com.s.ar.TerminalQualifierAdjuster
import com.s.ar.TransactionLimitCheck
import com.s.preprocessingsteps.ZeroAmountCheck

class PreProcessingFlow private constructor(private val provider: Provider2<a_2>) : FlowStep<Any> {
    /**
     * The public constructor supplies the default PreProcessingDataProvider, while the private one
     * accepts any Provider2.
     */
    constructor(): this(PreProcessingProvider())

    override fun run(context: FlowContext<*>) {
        val child = FlowBuilder<a_2>()
            .add(IndicatorInit())
            .add(QualifierCopier())
            .add(AmountStatusCheck())
            .add(ZeroAmountCheck())
            .add(TransactionLimitCheck())
            .add(FloorLimitCheck())
            .add(CvmLimitCheck())
            .add(TerminalQualifierAdjuster())
            .add(PreProcessingResult())
            .build { child ->
                context.stateHolder().preProcessing = child.environment()
                child.next()
            }
            .create()

        context.createChild(provider, child)
    }
}
