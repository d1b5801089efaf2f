/*
 * For each rule in OptionalRules.rules, looks up the rule's tag in the session context. If the
 * value's length passes the rule's range filter, its content is copied into the matching data
 * element. The session is completed after all rules.
 */
package com.s.ck;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.eb.TlvEntry;
import com.s.filter.LengthRangeFilter;
import com.s.filter.CompositeTlvFilter;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.lorlatec.listener.StepListener;
import com.lorlatec.session.OptionalRules;
import com.s.cp.RangeRule;

import org.jetbrains.annotations.NotNull;

public final class OptionalCheckStep implements FlowStep {
    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowContext) input);
    }

    @Override
    public void run(@NotNull FlowContext session) {
        for (RangeRule rule : OptionalRules.rules) {
            Tlv tlv = session.getContext().findTlv(rule.tag);
            // A missing tag becomes an empty placeholder Tlv, so the range filter still judges it.
            // Whether zero length passes depends on rule.validRange.
            Tlv nonEmptyTlv = tlv != null ? tlv : new Tlv(rule.tag, null, 0, 0, 14, null);

            if (new CompositeTlvFilter(new LengthRangeFilter(rule.validRange), "OptionalCheckStep").matches(nonEmptyTlv)) {
                TlvEntry targetField = session.getContext().getDataElements().find(rule.tag);
                // Tags without a data element are skipped silently.
                if (targetField != null) {
                    targetField.setValue(nonEmptyTlv.getContent());
                }
            }
        }

        session.complete();
    }
}
