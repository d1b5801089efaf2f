/*
 * Settles the CVM result through CDCVM when the kernel configuration (transaction record 14647579)
 * enables it and the card's application profile (card record 130) supports it. In that case the
 * outcome and the CVM results in kernel record 40756 are written from a comparison of the amount
 * (transaction record 40706) with the CVM required limit (transaction record 14647590), and the
 * assessment returns false. When CDCVM is not both enabled and supported, nothing is written and
 * it returns true.
 */
package com.zaldanix.cvm;

import com.zaldanix.activity.ActivitySessionScope;
import com.zaldanix.assessment.Assessment;
import com.zaldanix.bytes.ByteUtils;
import com.jalraro.data.Bytes;
import com.zaldanix.data.ApplicationProfile;
import com.jalraro.command.CvmConfig;
import com.jalraro.command.PaymentFlags;
import com.s.logging.SdkLogger;
import com.jalraro.codes.CvmMethod;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.s.outcome.TransactionFlow;

public final class CdcvmCheck implements Assessment {

    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", CdcvmCheck.class.getSimpleName(), "3.0.4");
    private TransactionFlow transactionFlow;
    private DataStore cardData, transactionData, kernelData;


    public CdcvmCheck(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        transactionFlow = cardSessionScope.transactionFlow;
        cardData = cardSessionScope.cardData();
        transactionData = cardSessionScope.transactionData();
        kernelData = cardSessionScope.kernelData();
    }

    private boolean isSupportedAndEnabled() {
        PaymentFlags kernelConfiguration = (PaymentFlags) transactionData.get(Integer.valueOf(14647579));
        ApplicationProfile aip = (ApplicationProfile) cardData.get(Integer.valueOf(130));

        kernelConfiguration.getValue().toHexString();
        aip.getValue().toHexString();

        // Both flags must be set. The kernel record and the card record are expected to be
        // present, as neither is checked for null.
        return kernelConfiguration.isCdcvmEnabled() && aip.isCdcvmSupported();
    }

    /**
     * Compares only the first amount.length bytes; a shorter limit may throw. True when the amount
     * is above the limit.
     */
    private boolean amountAboveCvmRequiredLimit() {
        byte[] amount = transactionData.get(Integer.valueOf(40706)).getValue().getBytes();
        byte[] cvmRequiredLimit = transactionData.get(Integer.valueOf(14647590)).getValue().getBytes();

        Bytes.wrap(amount).toHexString();
        Bytes.wrap(cvmRequiredLimit).toHexString();

        return ByteUtils.compareRegions(amount, 0, cvmRequiredLimit, 0, amount.length) == 1;
    }

    private Boolean evaluateCdcvm() {
        // Both branches below write into this CVM results object held in kernelData.
        CvmConfig cvmResults = (CvmConfig) kernelData.get(Integer.valueOf(40756));
        // true is the default answer, meaning CDCVM did not apply; only the supported-and-enabled
        // branch clears it.
        boolean cdcvm = true;

        // An amount not above the limit still ends processing, but as no CVM with successful
        // status rather than CDCVM.
        if (isSupportedAndEnabled()) {
            if (amountAboveCvmRequiredLimit())
            {
                // Above the limit, the outcome reports the confirmation-code-verified method and
                // the CVM results record CDCVM as successful.
                transactionFlow.outcome.setCvm(CvmMethod.CONFIRMATION_CODE_VERIFIED);
                cvmResults.set(CvmConfig.CvmMethod.CDCVM, CvmConfig.CvmStatus.SUCCESSFUL);
            }
            else
            {
                transactionFlow.outcome.setCvm(CvmMethod.NO_CVM);
                cvmResults.set(CvmConfig.CvmMethod.NO_CVM_REQUIRED, CvmConfig.CvmStatus.SUCCESSFUL);
            }
            cdcvm = false;
        }

        return cdcvm;
    }

    @Override
    public final Object performAssessment() {
        return evaluateCdcvm();
    }
}
