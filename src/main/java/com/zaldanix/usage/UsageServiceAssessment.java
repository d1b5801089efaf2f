package com.zaldanix.usage;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Action;
import com.zaldanix.assessment.Condition;
import com.jalraro.data.DataValue;

import java.util.Optional;

/**
 * A purchase of goods or services (transaction type 9C 00, or 09 with cashback): application usage
 * control (9F07) byte 1 must allow domestic goods (bit 6) or services (bit 4) when the card is
 * domestic, international goods (bit 5) or services (bit 3) when it is not; else the action runs.
 */
public final class UsageServiceAssessment extends UsageAssessment {

    public UsageServiceAssessment(ActivitySessionScope activitySessionScope, Action serviceNotAllowed, Condition domestic) {
        super(activitySessionScope, serviceNotAllowed, domestic);
    }

    @Override
    public Object performAssessment() {
        byte transactionType = transactionType();
        if (transactionType == 0x00 || transactionType == 0x09) {
            DataValue usage = usage();
            boolean allowed = domestic.holds()
                    ? usage.hasBit(0, 6) || usage.hasBit(0, 4)
                    : usage.hasBit(0, 5) || usage.hasBit(0, 3);
            if (!allowed) {
                serviceNotAllowed.perform();
            }
        }
        return Optional.empty();
    }
}
