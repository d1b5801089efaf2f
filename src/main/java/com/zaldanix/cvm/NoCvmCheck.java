/*
 * Skips cardholder verification when the card's application profile (card record 130) says it is
 * not supported. The outcome then gets no CVM, and the CVM results in kernel record 40756 get no
 * CVM required with unknown status, and the assessment returns false. When verification is
 * supported, nothing is written and it returns true.
 */
package com.zaldanix.cvm;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Assessment;
import com.zaldanix.data.ApplicationProfile;
import com.jalraro.command.CvmConfig;
import com.s.logging.SdkLogger;
import com.jalraro.codes.CvmMethod;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.s.outcome.TransactionFlow;

public final class NoCvmCheck implements Assessment {

    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", NoCvmCheck.class.getSimpleName(), "3.0.4");
    private final TransactionFlow transactionFlow;
    private DataStore cardData, kernelData;


    public NoCvmCheck(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        transactionFlow = cardSessionScope.transactionFlow;
        cardData = cardSessionScope.cardData();
        kernelData = cardSessionScope.kernelData();
    }

    private Boolean checkNoCvm() {
        CvmConfig cvmResults = (CvmConfig) kernelData.get(Integer.valueOf(40756));
        // Expected to be present, since the profile is dereferenced without a null check.
        ApplicationProfile aip = (ApplicationProfile) cardData.get(Integer.valueOf(130));

        aip.getValue().toHexString();

        if (!aip.isCardholderVerificationSupported()) {
            transactionFlow.outcome.setCvm(CvmMethod.NO_CVM);
            cvmResults.set(CvmConfig.CvmMethod.NO_CVM_REQUIRED, CvmConfig.CvmStatus.UNKNOWN);
            return false;
        }

        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkNoCvm();
    }
}
