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

/**
 * Returns false once a CDCVM decision is made, so later CVM checks are skipped; true leaves them
 * to run.
 */
public final class CdcvmCheck implements Assessment {

    private SdkLogger session = SdkLogger.create("ContactlessReaderSdk::core", CdcvmCheck.class.getSimpleName(), "3.0.4");
    private TransactionFlow transactionFlow;
    private DataStore terminalRecords, cardRecords, cvmRecords;


    public CdcvmCheck(ActivitySessionScope activitySessionScope) {
        CardSessionScope cardSessionScope = (CardSessionScope) activitySessionScope.getCardSessionScope();
        transactionFlow = cardSessionScope.transactionFlow;
        terminalRecords = cardSessionScope.cardData();
        cardRecords = cardSessionScope.transactionData();
        cvmRecords = cardSessionScope.kernelData();
    }

    /**
     * Both the card option and the reader capability must allow CDCVM.
     */
    private boolean isSupportedAndEnabled() {
        PaymentFlags optionsArray = (PaymentFlags) cardRecords.get(Integer.valueOf(14647579));
        ApplicationProfile capabilities = (ApplicationProfile) terminalRecords.get(Integer.valueOf(130));

        optionsArray.getValue().toHexString();
        capabilities.getValue().toHexString();

        return optionsArray.isCdcvmEnabled() && capabilities.isCdcvmSupported();
    }

    /**
     * Compares only the first pan.length bytes; a shorter second record may throw. A result of 1
     * counts as a match.
     */
    private boolean cardDataMatches() {
        byte[] pan = cardRecords.get(Integer.valueOf(40706)).getValue().getBytes();
        byte[] terminalPan = cardRecords.get(Integer.valueOf(14647590)).getValue().getBytes();

        Bytes.wrap(pan).toHexString();
        Bytes.wrap(terminalPan).toHexString();

        return ByteUtils.compareRegions(pan, 0, terminalPan, 0, pan.length) == 1;
    }

    private Boolean evaluateCdcvm() {
        CvmConfig cvmResults = (CvmConfig) cvmRecords.get(Integer.valueOf(40756));
        boolean cdcvm = true;

        // A mismatch still ends processing, but as no CVM with successful status rather than
        // CDCVM.
        if (isSupportedAndEnabled()) {
            if (cardDataMatches())
            {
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
