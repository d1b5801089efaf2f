/*
 * Walks the card's CVM list (card record 142) entry by entry, wrapping each entry in a CvmRule. It
 * writes the chosen method to the transaction outcome, the CVM results (kernel record 40756) and
 * TVR bits (kernel record 149). The first rule whose condition holds and whose method the terminal
 * can apply ends the walk. A rule that is unknown or not applicable either lets the next rule be
 * tried or ends the walk as a verification failure, depending on CvmRule.appliesNextRuleOnFailure.
 * The assessment always returns true.
 */
package com.zaldanix.cvm;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Assessment;
import com.jalraro.command.CvmConfig;
import com.zaldanix.data.CvmList;
import com.jalraro.command.StatusFlags;
import com.s.logging.SdkLogger;
import com.jalraro.codes.CvmMethod;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.s.outcome.TransactionFlow;

public final class CvmListProcessor implements Assessment {

    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", CvmListProcessor.class.getSimpleName(), "3.0.4");
    /**
     * Kept for handing to each CvmRule, which reads the transaction, card and kernel stores from
     * it.
     */
    private CardSessionScope sessionScope;
    private final TransactionFlow transactionFlow;
    private DataStore cardData, kernelData;


    public CvmListProcessor(ActivitySessionScope activitySessionScope) {
        sessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        transactionFlow = cardSessionScope.transactionFlow;
        cardData = cardSessionScope.cardData();
        kernelData = cardSessionScope.kernelData();
    }

    /**
     * Stops when the rule does not allow moving on after failure or when no entry is left; either
     * way the walk ends as a failed verification.
     */
    private boolean shouldStop(CvmRule cvmRule, CvmList cvmList) {
        return !cvmRule.appliesNextRuleOnFailure() || !cvmList.hasNext();
    }

    private Boolean processRules() {
        CvmConfig cvmResults = (CvmConfig) kernelData.get(Integer.valueOf(40756));
        StatusFlags tvr = (StatusFlags) kernelData.get(Integer.valueOf(149));

        CvmList cvmList = (CvmList) cardData.get(Integer.valueOf(142));
        cvmList.getValue().toHexString();

        while (cvmList.hasNext()) {
            // getConfig supplies the current list entry; hasNext at the loop head decides whether
            // another entry is taken.
            CvmRule cvmRule = new CvmRule(cvmList.getConfig(), sessionScope);

            if (!cvmRule.evaluateOutcome()) {
                // A rule whose condition does not hold is passed over silently, except the last
                // one, where the whole list counts as failed.
                if (!cvmList.hasNext()) {
                    transactionFlow.outcome.setCvm(CvmMethod.NO_CVM);
                    cvmResults.set(CvmConfig.CvmMethod.NO_CVM_REQUIRED, CvmConfig.CvmStatus.FAILED);
                    tvr.setCardholderVerificationFailed();
                    cvmResults.getValue().toHexString();
                }
            } else {
                if (cvmRule.isKnownCode()) {
                    CvmConfig.CvmStatus cvmStatus;

                    if (cvmRule.isApplicable()) {
                        if (cvmRule.isOnlinePin()) {
                            transactionFlow.outcome.setCvm(CvmMethod.ONLINE_PIN);
                            cvmStatus = CvmConfig.CvmStatus.UNKNOWN;
                            tvr.setOnlinePinEntered();
                        } else if (cvmRule.isSignature()) {
                            transactionFlow.outcome.setCvm(CvmMethod.OBTAIN_SIGNATURE);
                            cvmStatus = CvmConfig.CvmStatus.UNKNOWN;
                            transactionFlow.outcome.setReceiptStatus(true);
                        } else if (cvmRule.isNoCvm()) {
                            transactionFlow.outcome.setCvm(CvmMethod.NO_CVM);
                            cvmStatus = CvmConfig.CvmStatus.SUCCESSFUL;
                        } else {
                            // Known, applicable methods other than online PIN, signature and no
                            // CVM, for example method 1 or 4, report no CVM in the outcome but
                            // leave the status unknown.
                            transactionFlow.outcome.setCvm(CvmMethod.NO_CVM);
                            cvmStatus = CvmConfig.CvmStatus.UNKNOWN;
                        }

                        // The rule's own method and condition bytes go into the CVM results with
                        // the chosen status.
                        cvmResults.setResults(cvmRule.cvmCode, cvmRule.conditionCode, cvmStatus.asByte());
                        cvmResults.getValue().toHexString();
                        break;
                    }
                } else {
                    tvr.setUnrecognisedCvm();
                }

                // Reached for unknown methods and for known methods that are not applicable,
                // including method 0, which isApplicable always rejects.
                if (shouldStop(cvmRule, cvmList)) {
                    transactionFlow.outcome.setCvm(CvmMethod.NO_CVM);
                    tvr.setCardholderVerificationFailed();

                    // A fail-CVM rule is recorded as itself with a failed status; any other
                    // stopping rule records no CVM required as failed.
                    if (cvmRule.isFailCvm()) {
                        cvmResults.setResults(cvmRule.cvmCode, cvmRule.conditionCode, CvmConfig.CvmStatus.FAILED.asByte());
                    } else {
                        cvmResults.set(CvmConfig.CvmMethod.NO_CVM_REQUIRED, CvmConfig.CvmStatus.FAILED);
                    }
                    cvmResults.getValue().toHexString();
                    break;
                }
            }
        }

        return true;
    }

    @Override
    public final Object performAssessment() {
        return processRules();
    }
}
