/*
 * Checks only whether the card supplied a CVM list under card record 142; its contents are not
 * read here. Without one, it records no CVM in the outcome, no CVM required with unknown status in
 * the CVM results (kernel record 40756) and a data-missing bit in the TVR (kernel record 149),
 * then returns false. With one, it writes nothing and returns true.
 */
package com.zaldanix.cvm;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Assessment;
import com.jalraro.command.CvmConfig;
import com.jalraro.command.StatusFlags;
import com.s.logging.SdkLogger;
import com.jalraro.codes.CvmMethod;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.s.outcome.TransactionFlow;

public final class TerminalAbsenceCheck implements Assessment {

    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", TerminalAbsenceCheck.class.getSimpleName(), "3.0.4");
    private TransactionFlow transactionFlow;
    private DataStore cardData, kernelData;


    public TerminalAbsenceCheck(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        transactionFlow = cardSessionScope.transactionFlow;
        cardData = cardSessionScope.cardData();
        kernelData = cardSessionScope.kernelData();
    }

    private Boolean checkCvmListPresent() {
        CvmConfig cvmResults = (CvmConfig) kernelData.get(Integer.valueOf(40756));
        StatusFlags tvr = (StatusFlags) kernelData.get(Integer.valueOf(149));
        // Presence alone counts, so an empty or malformed list still passes this check.
        boolean cvmListPresent = cardData.get(Integer.valueOf(142)) != null;

        if (!cvmListPresent) {
            transactionFlow.outcome.setCvm(CvmMethod.NO_CVM);
            cvmResults.set(CvmConfig.CvmMethod.NO_CVM_REQUIRED, CvmConfig.CvmStatus.UNKNOWN);
            tvr.setDataMissing();
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkCvmListPresent();
    }
}
