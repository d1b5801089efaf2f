package com.s.ck;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.element.DataElement;
import com.s.filter.LengthRangeFilter;
import com.lorlatec.filter.TlvCheck;
import com.lorlatec.flow.FlowSession;
import com.s.ee.FlowStep;
import com.lorlatec.listener.StepListener;
import com.lorlatec.session.OptionalRules;
import com.s.cp.RangeRule;

import org.jetbrains.annotations.NotNull;

public final class OptionalCheckStep implements FlowStep {
    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowSession) input);
    }

    @Override
    public void run(@NotNull FlowSession session) {
        for (RangeRule rule : OptionalRules.rules) {
            Tlv tlv = session.getContext().findTlv(rule.tag);
            Tlv nonEmptyTlv = tlv != null ? tlv : new Tlv(rule.tag, null, 0, 0, 14, null);

            if (new TlvCheck(new LengthRangeFilter(rule.validRange), "OptionalCheckStep").accepts(nonEmptyTlv)) {
                DataElement targetField = session.getContext().getDataElements().find(rule.tag);
                if (targetField != null) {
                    targetField.value = nonEmptyTlv.getContent();
                }
            }
        }

        session.complete();
    }
}
