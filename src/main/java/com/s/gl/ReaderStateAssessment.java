package com.s.gl;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Action;
import com.zaldanix.assessment.Condition;
import com.zaldanix.usage.UsageAssessment;

import java.util.Optional;

/**
 * A cash transaction (transaction type 9C 01): application usage control (9F07) byte 1 must allow
 * domestic cash (bit 8) when the card is domestic, international cash (bit 7) when it is not; else
 * the action runs.
 */
public final class ReaderStateAssessment extends UsageAssessment {

    public ReaderStateAssessment(ActivitySessionScope activitySessionScope, Action serviceNotAllowed, Condition domestic) {
        super(activitySessionScope, serviceNotAllowed, domestic);
    }

    @Override
    public Object performAssessment() {
        if (transactionType() == 0x01 && !usage().hasBit(0, domestic.holds() ? 8 : 7)) {
            serviceNotAllowed.perform();
        }
        return Optional.empty();
    }
}
