package com.zaldanix.usage;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Action;
import com.zaldanix.assessment.Assessment;
import com.zaldanix.assessment.Condition;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.jalraro.command.CommandNode;
import com.jalraro.data.DataValue;

/**
 * Base of the usage control assessments by transaction type: the transaction's type (9C), the
 * card's application usage control (9F07), whether the card is domestic and the action that marks
 * the service not allowed.
 */
public abstract class UsageAssessment implements Assessment {

    private final DataStore cardRecords, transactionRecords;
    protected final Action serviceNotAllowed;
    protected final Condition domestic;

    protected UsageAssessment(ActivitySessionScope activitySessionScope, Action serviceNotAllowed, Condition domestic) {
        CardSessionScope scope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        cardRecords = scope.cardData();
        transactionRecords = scope.transactionData();
        this.serviceNotAllowed = serviceNotAllowed;
        this.domestic = domestic;
    }

    /** The transaction type's byte, -1 when there is none. */
    protected final byte transactionType() {
        CommandNode type = transactionRecords.get(Integer.valueOf(156));
        return type == null ? -1 : type.getValue().getBytes()[0];
    }

    protected final DataValue usage() {
        return cardRecords.get(Integer.valueOf(40711)).getData();
    }
}
