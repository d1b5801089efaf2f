package com.zaldanix.usage;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Action;
import com.zaldanix.assessment.Condition;

import java.util.Optional;

/**
 * A purchase with cashback (transaction type 9C 09): application usage control (9F07) byte 2 must
 * allow domestic cashback (bit 8) when the card is domestic, international cashback (bit 7) when
 * it is not; else the action runs.
 */
public final class UsageCashbackAssessment extends UsageAssessment {

    public UsageCashbackAssessment(ActivitySessionScope activitySessionScope, Action serviceNotAllowed, Condition domestic) {
        super(activitySessionScope, serviceNotAllowed, domestic);
    }

    @Override
    public Object performAssessment() {
        if (transactionType() == 0x09 && !usage().hasBit(1, domestic.holds() ? 8 : 7)) {
            serviceNotAllowed.perform();
        }
        return Optional.empty();
    }
}
