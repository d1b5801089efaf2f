package com.zaldanix.cvm;

import com.zaldanix.bytes.ByteUtils;
import com.jalraro.data.Bytes;
import com.zaldanix.data.AmountNode;
import com.jalraro.command.CommandNode;
import com.zaldanix.data.CvmList;
import com.jalraro.command.FeatureFlags;
import com.jalraro.command.TransactionTypeChecker;
import com.s.logging.SdkLogger;
import com.zaldanix.session.CardSessionScope;
import com.zaldanix.session.DataStore;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

/**
 * One rule from a CVM list: byte 0 is the method code and byte 1 the condition code.
 */
public final class CvmRule {

    private SdkLogger session = SdkLogger.create("ContactlessReaderSdk::core", CvmRule.class.getSimpleName(), "3.0.4");
    byte cvmCode, resultCode;
    private DataStore cardRecords, terminalRecords, cvmRecords;
    /**
     * Method codes are matched on the low 6 bits, so bits 6 and 7 never affect lookup.
     */
    private static final byte[] KNOWN_METHODS = { 0, 1, 2, 3, 4, 5, 30, 31 };


    public final boolean isCode30() {
        return (cvmCode & 0x3F) == 30;
    }

    /**
     * relOp 1 tests card amount above the given value and -1 below; any other value, or any
     * failure, gives false.
     */
    private boolean compareAmount(int relOp, Bytes value) {
        boolean comparisonResult;

        try {
            CommandNode amountOther = (AmountNode) cardRecords.get(Integer.valueOf(40706));
            if (amountOther == null) return false;

            // The amount bytes are read as decimal digits of their hex form, so 00 00 15 00
            // becomes 1500. More than nine digits overflows parseInt and ends up false.
            long cardValue = Integer.parseInt(Bytes.of(amountOther.getValue()).toHexString(), 10);
            long terminalValue = ByteUtils.toLong(value.getBytes());
            if (relOp == 1) {
                comparisonResult = cardValue > terminalValue;
            } else if (relOp == -1) {
                comparisonResult = cardValue < terminalValue;
            } else {
                comparisonResult = false;
            }
        } catch (Exception e) {
            comparisonResult = false;
        }
        return comparisonResult;
    }

    /**
     * The rule must have at least two bytes, for the offsets 0 and 1 read here.
     */
    public CvmRule(Bytes rule, CardSessionScope cardSessionScope) {
        // both codes are read through the generated dispatcher
        Object[] methodArgs = { rule, 0 };
        int methodKey = VacTcSdkException.Billing();
        int methodSalt = VacTcSdkException.Billing();
        int methodCheck = VacTcSdkException.Billing();
        this.cvmCode = ((Byte)(Bytes.dispatch(methodKey, 1550838629, VacTcSdkException.Billing(), -1550838626, methodSalt, methodArgs, methodCheck))).byteValue();
        Object[] conditionArgs = { rule, 1 };
        int conditionKey = VacTcSdkException.Billing();
        int conditionSalt = VacTcSdkException.Billing();
        int conditionCheck = VacTcSdkException.Billing();
        this.resultCode = ((Byte)(Bytes.dispatch(conditionKey, 1550838629, VacTcSdkException.Billing(), -1550838626, conditionSalt, conditionArgs, conditionCheck))).byteValue();
        this.cardRecords = (cardSessionScope).transactionData();
        this.terminalRecords = (cardSessionScope).cardData();
        this.cvmRecords = (cardSessionScope).kernelData();
    }

    /**
     * False when either record is missing, so amount conditions 6 to 9 then fail.
     */
    private boolean terminalRecordsMatch() {
        CommandNode issuerAction = cardRecords.get(Integer.valueOf(24362));
        CommandNode ipnr = terminalRecords.get(Integer.valueOf(40770));
        boolean recordsMatch;

        if (issuerAction == null) {
            return false;
        } else if (ipnr == null) {
            return false;
        } else {
            issuerAction.getValue().toHexString();
            ipnr.getValue().toHexString();
            recordsMatch = issuerAction.getValue().equals(ipnr.getValue());
        }

        return recordsMatch;
    }

    /**
     * Applicability of the method depends on the reader options in record 40755; without them no
     * method applies.
     */
    private boolean checkCardData() {
        FeatureFlags cvmOptions = (FeatureFlags) cvmRecords.get(Integer.valueOf(40755));
        boolean isSupported;

        if (cvmOptions == null) {
            return false;
        } else {
            switch ((byte)(cvmCode & 63)) {
                case 0:
                    isSupported = true;
                    break;
                case 1:
                    isSupported = cvmOptions.supportsPlaintextPin();
                    break;
                case 2:
                    isSupported = cvmOptions.supportsOnlinePin();
                    break;
                case 3:
                    isSupported = cvmOptions.supportsPlaintextPin() && cvmOptions.supportsSignature();
                    break;
                case 4:
                    isSupported = cvmOptions.supportsOfflineEncipheredPin();
                    break;
                case 5:
                    isSupported = cvmOptions.supportsOfflineEncipheredPin() && cvmOptions.supportsSignature();
                    break;
                case 30:
                    isSupported = cvmOptions.supportsSignature();
                    break;
                case 31:
                    isSupported = cvmOptions.supportsNoCvm();
                    break;
                default:
                    isSupported = false;
            }
            return isSupported;
        }
    }

    /**
     * Condition codes above 9, or negative bytes, never apply.
     */
    public final boolean evaluateOutcome() {
        TransactionTypeChecker cashback = (TransactionTypeChecker) cardRecords.get(Integer.valueOf(156));
        CvmList amounts = (CvmList) terminalRecords.get(Integer.valueOf(142));
        boolean validRule;

        switch (resultCode) {
            case 0:
                validRule = true;
                break;
            case 1:
                validRule = cashback != null && cashback.isCash();
                break;
            case 2:
                // Code 2 applies only when the transaction is none of cash, cash disbursement or
                // cashback.
                validRule = cashback != null && !cashback.isCash() && !cashback.isCashDisbursementCheck() && !cashback.isPurchaseWithCashback();

                break;
            case 3:
                validRule = checkCardData();
                break;
            case 4:
                validRule = cashback != null && cashback.isCashDisbursementCheck();
                break;
            case 5:
                validRule = cashback != null && cashback.isPurchaseWithCashback();
                break;
            case 6:
                // Codes 6 and 8 test below amounts X and Y; 7 and 9 test above. A missing list
                // record throws here.
                validRule = terminalRecordsMatch() && compareAmount(-1, amounts.getAmountX());
                break;
            case 7:
                validRule = terminalRecordsMatch() && compareAmount(1, amounts.getAmountX());
                break;
            case 8:
                validRule = terminalRecordsMatch() && compareAmount(-1, amounts.getAmountY());
                break;
            case 9:
                validRule = terminalRecordsMatch() && compareAmount(1, amounts.getAmountY());
                break;
            default:
                validRule = false;
        }
        return validRule;
    }

    public final boolean isCode31() {
        return (cvmCode & 63) == 31;
    }

    public final boolean isKnownCode() {
        byte cardValue = (byte)(cvmCode & 63);
        byte[] rule = KNOWN_METHODS;
        int i = 0;

        while (i < rule.length) {
            byte value = rule[i];
            i++;
            if (value == cardValue) {
               return true;
            }
        }
         return false;
    }

    /**
     * Method code 0 is never applicable even though checkCardData accepts it.
     */
    public final boolean isApplicable() {
        return checkCardData() && !isZeroOutcome();
    }

    /**
     * Bit 7 of the method code, when set, allows moving on to the next rule after a failure.
     */
    public final boolean isFieldValid() {
        return Bytes.fromByte(cvmCode).hasBit(0, 7);
    }

    public final boolean isZeroOutcome() {
        return (cvmCode & 63) == 0;
    }

    public final boolean isCode2() {
        return (cvmCode & 63) == 2;
    }
}
