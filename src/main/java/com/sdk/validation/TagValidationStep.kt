package com.sdk.validation

import com.s.ee.FlowStep
import com.sdk.flow.FlowContext
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv

/**
 * A step that finds one TLV in its flow's data and checks its length against the range (without a
 * range, its presence): onValid when it passes, else onInvalid, which by default skips the step.
 * A missing TLV counts as length 0.
 */
abstract class TagValidationStep<T>(private val range: IntRange? = null) : FlowStep<T> {
    abstract fun resolveTlv(context: FlowContext<T>): Tlv

    abstract fun stepName(): String

    open fun onValid(tlv: Tlv?, context: FlowContext<T>) {
        context.proceed()
    }

    open fun onInvalid(tlv: Tlv, context: FlowContext<T>) {
        context.proceed()
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(context: FlowContext<*>) {
        val flow = context as FlowContext<T>
        val tlv = resolveTlv(flow)
        val valid = if (range != null) (tlv.content?.size ?: 0) in range else tlv.content != null
        if (valid) onValid(tlv, flow) else onInvalid(tlv, flow)
    }
}
