/*
 * Wraps one CVM list entry as a method byte and a condition byte, and answers the questions
 * CvmListProcessor asks about it. The low six bits of the method byte select the method.
 * evaluateOutcome tests the condition against the transaction type, the terminal's CVM support,
 * and the currency and amount. isSupportedByTerminal and isApplicable test the method against the
 * terminal capabilities in kernel record 40755. Each check reads the shared stores on every call
 * rather than caching, so results follow the current store contents.
 */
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

public final class CvmRule {

    private SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", CvmRule.class.getSimpleName(), "3.0.4");
    /**
     * Package-private so CvmListProcessor can copy both bytes into the CVM results unchanged.
     */
    byte cvmCode, conditionCode;
    private DataStore transactionData, cardData, kernelData;
    /**
     * The method values isKnownCode recognises, each compared with the method byte after masking
     * it to six bits.
     */
    private static final byte[] KNOWN_METHODS = { 0, 1, 2, 3, 4, 5, 30, 31 };


    public final boolean isSignature() {
        // Masking with 0x3F drops the two top bits, so 0x5E and 0x1E both give 30 and count as
        // signature.
        return (cvmCode & 0x3F) == 30;
    }

    /**
     * relOp 1 tests the amount above the given value and -1 below; any other value, or any
     * failure, gives false.
     */
    private boolean compareAmount(int relOp, Bytes value) {
        boolean comparisonResult;

        try {
            CommandNode amountAuthorised = (AmountNode) transactionData.get(Integer.valueOf(40706));
            if (amountAuthorised == null) return false;

            // The amount bytes are read as decimal digits: bytes 00 00 00 01 23 45 give the hex
            // string 000000012345, which parses to 12345. A digit string above the int range makes
            // parseInt throw, and the catch turns that into false.
            long amount = Integer.parseInt(Bytes.of(amountAuthorised.getValue()).toHexString(), 10);
            // The threshold is converted with ByteUtils.toLong, not through the decimal-digit
            // route used for the amount.
            long threshold = ByteUtils.toLong(value.getBytes());
            if (relOp == 1) {
                comparisonResult = amount > threshold;
            } else if (relOp == -1) {
                comparisonResult = amount < threshold;
            } else {
                comparisonResult = false;
            }
        } catch (Exception e) {
            comparisonResult = false;
        }
        return comparisonResult;
    }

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
        this.conditionCode = ((Byte)(Bytes.dispatch(conditionKey, 1550838629, VacTcSdkException.Billing(), -1550838626, conditionSalt, conditionArgs, conditionCheck))).byteValue();
        this.transactionData = (cardSessionScope).transactionData();
        this.cardData = (cardSessionScope).cardData();
        this.kernelData = (cardSessionScope).kernelData();
    }

    private boolean isApplicationCurrency() {
        CommandNode transactionCurrency = transactionData.get(Integer.valueOf(24362));
        CommandNode applicationCurrency = cardData.get(Integer.valueOf(40770));
        boolean sameCurrency;

        // Either currency missing makes the currency-bound conditions 6 to 9 fail.
        if (transactionCurrency == null) {
            return false;
        } else if (applicationCurrency == null) {
            return false;
        } else {
            transactionCurrency.getValue().toHexString();
            applicationCurrency.getValue().toHexString();
            // A match needs the two values to be equal; no conversion is applied.
            sameCurrency = transactionCurrency.getValue().equals(applicationCurrency.getValue());
        }

        return sameCurrency;
    }

    private boolean isSupportedByTerminal() {
        FeatureFlags cvmOptions = (FeatureFlags) kernelData.get(Integer.valueOf(40755));
        boolean isSupported;

        // Without the terminal's CVM capability record, every method counts as unsupported, which
        // also makes condition 3 false.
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
                    // Method 3 needs both plaintext PIN and signature support, and method 5 needs
                    // both enciphered PIN and signature support.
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

    public final boolean evaluateOutcome() {
        TransactionTypeChecker transactionType = (TransactionTypeChecker) transactionData.get(Integer.valueOf(156));
        CvmList amounts = (CvmList) cardData.get(Integer.valueOf(142));
        boolean validRule;

        // conditionCode is a signed byte, so any value from 0x80 upward is negative. Like values
        // of 10 and above, it falls to default and the rule does not apply.
        switch (conditionCode) {
            case 0:
                validRule = true;
                break;
            case 1:
                validRule = transactionType != null && transactionType.isCash();
                break;
            case 2:
                validRule = transactionType != null && !transactionType.isCash() && !transactionType.isCashDisbursementCheck() && !transactionType.isPurchaseWithCashback();

                break;
            case 3:
                validRule = isSupportedByTerminal();
                break;
            case 4:
                validRule = transactionType != null && transactionType.isCashDisbursementCheck();
                break;
            case 5:
                validRule = transactionType != null && transactionType.isPurchaseWithCashback();
                break;
            case 6:
                // Conditions 6 and 8 need the amount below X or Y, and conditions 7 and 9 need it
                // above; each holds only in the application currency. An amount equal to the
                // threshold meets neither.
                validRule = isApplicationCurrency() && compareAmount(-1, amounts.getAmountX());
                break;
            case 7:
                validRule = isApplicationCurrency() && compareAmount(1, amounts.getAmountX());
                break;
            case 8:
                validRule = isApplicationCurrency() && compareAmount(-1, amounts.getAmountY());
                break;
            case 9:
                validRule = isApplicationCurrency() && compareAmount(1, amounts.getAmountY());
                break;
            default:
                validRule = false;
        }
        return validRule;
    }

    public final boolean isNoCvm() {
        return (cvmCode & 63) == 31;
    }

    public final boolean isKnownCode() {
        byte method = (byte)(cvmCode & 63);
        int i = 0;

        // A linear scan of the eight known values that returns on the first match.
        while (i < KNOWN_METHODS.length) {
            byte value = KNOWN_METHODS[i];
            i++;
            if (value == method) {
               return true;
            }
        }
         return false;
    }

    /**
     * Method code 0 is never applicable even though isSupportedByTerminal accepts it.
     */
    public final boolean isApplicable() {
        return isSupportedByTerminal() && !isFailCvm();
    }

    public final boolean appliesNextRuleOnFailure() {
        // CvmListProcessor.shouldStop uses this to decide whether an unusable rule lets the next
        // rule be tried.
        return Bytes.fromByte(cvmCode).hasBit(0, 7);
    }

    public final boolean isFailCvm() {
        return (cvmCode & 63) == 0;
    }

    public final boolean isOnlinePin() {
        return (cvmCode & 63) == 2;
    }
}
