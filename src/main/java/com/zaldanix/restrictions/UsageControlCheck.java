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
 * Runs the usage checks only when the card has the alternate record, the environment check passes
 * and the primary record exists; then runs the reader, service and cashback checks in order.
 */
public final class UsageControlCheck implements Assessment {

    private SdkLogger session = SdkLogger.create("ContactlessReaderSdk::core", UsageControlCheck.class.getSimpleName(), "3.0.4");
    private DataStore primaryRecords, readerRecords, statusRecords;
    private AssessmentChain<Boolean> cvmCheck;
    private AssessmentChain<Optional<Void>> fallbackCheck;


    public UsageControlCheck(ActivitySessionScope activitySessionScope) {
        primaryRecords = ((CardSessionScope)activitySessionScope.getCardSessionScope()).cardData();
        readerRecords = ((CardSessionScope)activitySessionScope.getCardSessionScope()).transactionData();
        statusRecords = ((CardSessionScope)activitySessionScope.getCardSessionScope()).kernelData();

        cvmCheck = new ConditionChain();
        fallbackCheck = new SequenceChain();

        UsageControlCheck temp = this;
        // Every sub-check shares these callbacks, so any of them can flag service as not allowed
        // or ask whether the two records match.
        Action _cvmList = () -> temp.notifyAccounts();
        Condition _processFailed = () -> temp.recordsMatch();

        // A condition chain, so later entries are reached only while earlier ones pass.
        cvmCheck.add(() -> temp.hasAlternateRecord());
        cvmCheck.add(new UsageEnvironmentAssessment(activitySessionScope, _cvmList));
        cvmCheck.add(() -> temp.hasPrimaryRecord());

        fallbackCheck.add(new ReaderStateAssessment(activitySessionScope, _cvmList, _processFailed));
        fallbackCheck.add(new UsageServiceAssessment(activitySessionScope, _cvmList, _processFailed));
        fallbackCheck.add(new UsageCashbackAssessment(activitySessionScope, _cvmList, _processFailed));
    }

    /**
     * False when either record is absent; otherwise true only on byte-for-byte equality.
     */
    private boolean recordsMatch() {
        CommandNode alternate = readerRecords.get(Integer.valueOf(40730));
        CommandNode ddol = primaryRecords.get(Integer.valueOf(24360));

        boolean alternateMatched = false;
        if (alternate != null && ddol != null) {
            alternateMatched = Arrays.equals(alternate.getValue().getBytes(), ddol.getValue().getBytes());
        }

        return alternateMatched;
    }

    /**
     * Assumes the status record is stored under 149 and is a StatusFlags; a missing entry throws
     * here.
     */
    private void notifyAccounts() {
        ((StatusFlags) statusRecords.get(Integer.valueOf(149))).setServiceNotAllowed();
    }

    /**
     * Always returns an empty result; the outcome is carried by the flags the sub-checks set.
     */
    private Optional<Void> runChecks() {
        if (cvmCheck.performAssessment()) {
            fallbackCheck.performAssessment();
        }
        return Optional.empty();
    }

    private Boolean hasPrimaryRecord() {
        return primaryRecords.get(Integer.valueOf(24360)) != null;
    }

    private Boolean hasAlternateRecord() {
        return primaryRecords.get(Integer.valueOf(40711)) != null;
    }

    @Override
    public final Object performAssessment() {
        return runChecks();
    }
}
