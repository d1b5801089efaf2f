package com.zaldanix.usage;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Action;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.zaldanix.validation.Check;
import com.jalraro.command.CommandNode;

/**
 * Application usage control (9F07) byte 1 against where the terminal stands: bit 2 valid at ATMs,
 * bit 1 valid at terminals other than ATMs. An ATM is a terminal of type (9F35) 14, 15 or 16 whose
 * additional capabilities (9F40) give cash (byte 1 bit 8). Fails, and runs the action, when the
 * card is not valid there.
 */
public final class UsageEnvironmentAssessment implements Check<Boolean> {

    private final DataStore cardRecords, transactionRecords;
    private final Action serviceNotAllowed;

    public UsageEnvironmentAssessment(ActivitySessionScope activitySessionScope, Action serviceNotAllowed) {
        CardSessionScope scope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        cardRecords = scope.cardData();
        transactionRecords = scope.transactionData();
        this.serviceNotAllowed = serviceNotAllowed;
    }

    private boolean isAtm() {
        CommandNode type = transactionRecords.get(Integer.valueOf(40757));
        CommandNode capabilities = transactionRecords.get(Integer.valueOf(40768));
        if (type == null || capabilities == null) {
            return false;
        }
        int terminalType = type.getValue().getBytes()[0];
        return terminalType >= 0x14 && terminalType <= 0x16 && capabilities.getData().hasBit(0, 8);
    }

    @Override
    public Object performAssessment() {
        boolean valid = cardRecords.get(Integer.valueOf(40711)).getData().hasBit(0, isAtm() ? 2 : 1);
        if (!valid) {
            serviceNotAllowed.perform();
        }
        return valid;
    }
}
