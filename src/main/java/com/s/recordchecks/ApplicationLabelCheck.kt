/*
 * Lets the flow continue only when the record's secondary TLV is present, carries the application
 * label tag and has non-null content; any other case, including a null secondary, fails the flow.
 */
package com.s.recordchecks

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.flow.FlowContext
import com.s.ee.FlowStep
import com.sdk.record.TransactionRecord

class ApplicationLabelCheck : FlowStep<Any?> {
    override fun run(context: FlowContext<*>) {
        val record: TransactionRecord = context.environment()
        val label: Tlv? = record.secondary
        if (label != null
            && label.tag == EmvTag.APPLICATION_LABEL.tag()
            && label.content != null
        ) {
            context.next()
        } else {
            context.fail()
        }
    }
}
