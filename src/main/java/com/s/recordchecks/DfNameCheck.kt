/*
 * Lets the flow continue only when the record's primary TLV is present, carries the DF name tag
 * and has non-null content; any other case, including a null primary, fails the flow.
 */
package com.s.recordchecks

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.flow.FlowContext
import com.s.ee.FlowStep
import com.sdk.record.TransactionRecord

class DfNameCheck : FlowStep<Any?> {
    override fun run(context: FlowContext<*>) {
        val record: TransactionRecord = context.environment()
        val primary: Tlv? = record.primary
        if (primary != null
            && primary.tag == EmvTag.DEDICATED_FILE_DF_NAME.tag()
            && primary.content != null
        ) {
            context.next()
        } else {
            context.fail()
        }
    }
}
