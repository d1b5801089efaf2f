/*
 * Sets two independent TVR flags in kernel record 149. The not-yet-effective flag is set when the
 * transaction date compares as -1 against the effective date, and the expired flag when it
 * compares as 1 against the expiration date. Each flag is tested only when the card holds the
 * matching date record. Each comparison falls back to 0, so a date that cannot be read sets
 * nothing. The assessment always returns an empty Optional.
 */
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
 * Compares the transaction date (record 154) with the card's application effective and expiration
 * dates (records 24357 and 24356) and sets TVR bits from the ordering.
 */
public final class DateCheck implements Assessment {

    private final SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", DateCheck.class.getSimpleName(), "3.0.4");
    private final DataStore cardData, transactionData, kernelData;


    public DateCheck(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        cardData = cardSessionScope.cardData();
        transactionData = cardSessionScope.transactionData();
        kernelData = cardSessionScope.kernelData();
    }

    private byte compareWithExpirationDate() {
        try {
            // Throws if record 154 is absent; the catch turns that into 0, the same result as
            // equal dates.
            byte[] transactionDate = transactionData.get(Integer.valueOf(154)).getValue().getBytes();
            byte[] expirationDate = cardData.get(Integer.valueOf(24356)).getValue().getBytes();
            if (transactionDate != null && expirationDate != null) {
                return DateUtils.compareBcdDateArrays(transactionDate, expirationDate);
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private Optional<Void> applyResults() {
        StatusFlags tvr = (StatusFlags) kernelData.get(Integer.valueOf(149));
        // Presence is checked first, so a missing date record skips its comparison entirely.
        boolean hasEffectiveDate = cardData.get(Integer.valueOf(24357)) != null;
        boolean hasExpirationDate = cardData.get(Integer.valueOf(24356)) != null;

        if (hasEffectiveDate && compareWithEffectiveDate() == -1) {
            tvr.setApplicationNotYetEffective();
        }
        // Only a result of 1 sets the expired flag, so a transaction on the expiration date
        // itself, which compares as 0, is not flagged.
        if (hasExpirationDate && compareWithExpirationDate() == 1) {
            tvr.setApplicationExpired();
        }
        return Optional.empty();
    }

    /**
     * Same fallback as compareWithExpirationDate: missing data or an exception counts as equal.
     */
    private byte compareWithEffectiveDate() {
        try {
            byte[] transactionDate = transactionData.get(Integer.valueOf(154)).getValue().getBytes();
            byte[] effectiveDate = cardData.get(Integer.valueOf(24357)).getValue().getBytes();
            if (transactionDate != null && effectiveDate != null) {
                return DateUtils.compareBcdDateArrays(transactionDate, effectiveDate);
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
