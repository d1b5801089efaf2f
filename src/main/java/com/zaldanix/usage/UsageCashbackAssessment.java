package com.zaldanix.usage;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Action;
import com.zaldanix.assessment.Assessment;
import com.zaldanix.assessment.Condition;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.jalraro.command.CommandNode;
import com.jalraro.data.DataValue;

import java.util.Optional;

/**
 * A purchase with cashback (transaction type 9C 09): application usage control (9F07) byte 2 must
 * allow domestic cashback (bit 8) when the card is domestic, international cashback (bit 7) when
 * it is not; else the action runs.
 */
public final class UsageCashbackAssessment implements Assessment {

    private final DataStore cardRecords, transactionRecords;
    private final Action serviceNotAllowed;
    private final Condition domestic;

    public UsageCashbackAssessment(ActivitySessionScope activitySessionScope, Action serviceNotAllowed, Condition domestic) {
        CardSessionScope scope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        cardRecords = scope.cardData();
        transactionRecords = scope.transactionData();
        this.serviceNotAllowed = serviceNotAllowed;
        this.domestic = domestic;
    }

    @Override
    public Object performAssessment() {
        CommandNode type = transactionRecords.get(Integer.valueOf(156));
        if (type != null && type.getValue().getBytes()[0] == 0x09) {
            DataValue usage = cardRecords.get(Integer.valueOf(40711)).getData();
            if (!usage.hasBit(1, domestic.holds() ? 8 : 7)) {
                serviceNotAllowed.perform();
            }
        }
        return Optional.empty();
    }
}
