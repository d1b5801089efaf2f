/*
 * Builds two assessment chains once at construction and runs them when assessed, in the order of
 * the add calls. The only state shared with the sub-checks is two callbacks. One sets the
 * service-not-allowed bit in the TVR (kernel record 149). The other reports whether the terminal
 * country (transaction record 40730) matches the issuer country (card record 24360). The result of
 * the usage checks is discarded, and performAssessment always returns an empty Optional.
 */
package com.zaldanix.restrictions;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Action;
import com.zaldanix.assessment.Assessment;
import com.zaldanix.assessment.AssessmentChain;
import com.zaldanix.assessment.Condition;
import com.zaldanix.assessment.ConditionChain;
import com.zaldanix.assessment.SequenceChain;
import com.jalraro.command.CommandNode;
import com.jalraro.command.StatusFlags;
import com.s.logging.SdkLogger;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.s.gl.ReaderStateAssessment;
import com.zaldanix.usage.UsageCashbackAssessment;
import com.zaldanix.usage.UsageEnvironmentAssessment;
import com.zaldanix.usage.UsageServiceAssessment;

import java.util.Arrays;
import java.util.Optional;

/**
 * Runs the usage checks only when the card has its application usage control, the environment check
 * passes and the card has its issuer country code; then runs the reader, service and cashback
 * checks in order.
 */
public final class UsageControlCheck implements Assessment {

    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", UsageControlCheck.class.getSimpleName(), "3.0.4");
    private DataStore cardData, transactionData, kernelData;
    private AssessmentChain<Boolean> preconditions;
    private AssessmentChain<Optional<Void>> usageChecks;


    public UsageControlCheck(ActivitySessionScope activitySessionScope) {
        cardData = ((CardSessionScope)activitySessionScope.getCardSessionScope()).cardData();
        transactionData = ((CardSessionScope)activitySessionScope.getCardSessionScope()).transactionData();
        kernelData = ((CardSessionScope)activitySessionScope.getCardSessionScope()).kernelData();

        preconditions = new ConditionChain();
        usageChecks = new SequenceChain();

        // Every sub-check shares these callbacks, so any of them can flag service as not allowed
        // or ask whether the card is domestic.
        Action serviceNotAllowed = () -> setServiceNotAllowed();
        Condition domestic = () -> isDomestic();

        preconditions.add(() -> hasUsageControl());
        // The environment check receives only the service-not-allowed callback, not the domestic
        // test.
        preconditions.add(new UsageEnvironmentAssessment(activitySessionScope, serviceNotAllowed));
        preconditions.add(() -> hasIssuerCountryCode());

        usageChecks.add(new ReaderStateAssessment(activitySessionScope, serviceNotAllowed, domestic));
        usageChecks.add(new UsageServiceAssessment(activitySessionScope, serviceNotAllowed, domestic));
        usageChecks.add(new UsageCashbackAssessment(activitySessionScope, serviceNotAllowed, domestic));
    }

    private boolean isDomestic() {
        CommandNode terminalCountry = transactionData.get(Integer.valueOf(40730));
        CommandNode issuerCountry = cardData.get(Integer.valueOf(24360));

        // Either country code missing makes the card count as not domestic.
        boolean sameCountry = false;
        if (terminalCountry != null && issuerCountry != null) {
            // Compares the raw values byte by byte, so both length and contents must match.
            sameCountry = Arrays.equals(terminalCountry.getValue().getBytes(), issuerCountry.getValue().getBytes());
        }

        return sameCountry;
    }

    /**
     * The TVR is fetched and flagged on each call, so it must exist in kernelData whenever a
     * sub-check fires this callback.
     */
    private void setServiceNotAllowed() {
        ((StatusFlags) kernelData.get(Integer.valueOf(149))).setServiceNotAllowed();
    }

    private Optional<Void> runChecks() {
        // When the preconditions fail, the usage checks are skipped; only flags set by the
        // precondition checks remain.
        if (preconditions.performAssessment()) {
            usageChecks.performAssessment();
        }
        return Optional.empty();
    }

    private Boolean hasIssuerCountryCode() {
        return cardData.get(Integer.valueOf(24360)) != null;
    }

    private Boolean hasUsageControl() {
        return cardData.get(Integer.valueOf(40711)) != null;
    }

    @Override
    public final Object performAssessment() {
        return runChecks();
    }
}
