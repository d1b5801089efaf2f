/*
 * Exposes the values gathered during an operation as raw byte arrays, with one getter per named
 * field and a generic lookup by numeric tag for any other value.
 */
package com.s.ez;

/**
 * Данные операции
 *
 */
public interface TlvData {

    /**
     * Every getter returns raw bytes rather than decoded numbers or text, and the interface fixes
     * no length, encoding or null rule.
     */
    byte[] getApplicationCryptogram();
    byte[] getApplicationInterchangeProfile();
    byte[] getDedicatedFileName();
    byte[] getAmountOther();
    byte[] getAmountAuthorised();
    byte[] getTerminalCountryCode();
    byte[] getTerminalVerificationResults();
    byte[] getPanSequenceNumber();
    byte[] getApplicationVersionNumber();
    byte[] getPan();
    byte[] getTransactionDate();
    byte[] getTrack2EquivalentData();
    byte[] getFormFactorIndicator();
    byte[] getIssuerApplicationData();
    byte[] getApplicationTransactionCounter();
    byte[] getTerminalType();
    byte[] getApplicationLabel();
    /**
     * The caller passes an int tag to select the value.
     */
    byte[] getTagValue(int tag);
    byte[] getCardholderName();
    byte[] getTransactionStatusInformation();
    byte[] getExpiryDate();
    byte[] getTransactionCurrencyCode();
    byte[] getTransactionType();
    byte[] getCvmResults();
    byte[] getUnpredictableNumber();
    byte[] getTerminalCapabilities();
    byte[] getCryptogramInformationData();
    byte[] getApplicationUsageControl();
    byte[] getApplicationPreferredName();
    byte[] getIssuerCodeTableIndex();
    byte[] getAvailableOfflineSpendingAmount();
    byte[] getTransactionCategoryCode();
    byte[] getApplicationCurrencyCode();
}
