package com.zaldanix.restrictions;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Assessment;
import com.s.eu.DateUtils;
import com.jalraro.command.StatusFlags;
import com.s.logging.SdkLogger;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;

import java.util.Optional;

/**
 * Compares the reader's record 154 against the card's records 24357 and 24356 and sets flags from
 * the ordering.
 */
public final class DateCheck implements Assessment {

    private final SdkLogger session = SdkLogger.create("ContactlessReaderSdk::core", DateCheck.class.getSimpleName(), "3.0.4");
    private final DataStore readerRecords, primaryRecords, statusRecords;


    public DateCheck(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        readerRecords = cardSessionScope.cardData();
        primaryRecords = cardSessionScope.transactionData();
        statusRecords = cardSessionScope.kernelData();
    }

    /**
     * Any failure, including a missing record, yields 0, which sets no flag.
     */
    private byte compareTerminal() {
        try {
            byte[] _terminal = primaryRecords.get(Integer.valueOf(154)).getValue().getBytes();
            byte[] _card = readerRecords.get(Integer.valueOf(24356)).getValue().getBytes();
            if (_terminal != null && _card != null) {
                return DateUtils.compareBcdDateArrays(_terminal, _card);
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private Optional<Void> applyResults() {
        StatusFlags accounts = (StatusFlags) statusRecords.get(Integer.valueOf(149));
        boolean cardAlternate = readerRecords.get(Integer.valueOf(24357)) != null;
        boolean terminalAlternate = readerRecords.get(Integer.valueOf(24356)) != null;

        // Flag 16 is set only when record 154 orders below record 24357.
        if (cardAlternate && compareAlternate() == -1) {
            accounts.setApplicationNotYetEffective();
        }
        // Marks the application expired only when record 154 orders above record 24356.
        if (terminalAlternate && compareTerminal() == 1) {
            accounts.setApplicationExpired();
        }
        return Optional.empty();
    }

    /**
     * Same fallback as compareTerminal: missing data or an exception counts as equal.
     */
    private byte compareAlternate() {
        try {
            byte[] _terminal = primaryRecords.get(Integer.valueOf(154)).getValue().getBytes();
            byte[] _card = readerRecords.get(Integer.valueOf(24357)).getValue().getBytes();
            if (_terminal != null && _card != null) {
                return DateUtils.compareBcdDateArrays(_terminal, _card);
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final Object performAssessment() {
        return applyResults();
    }
}
