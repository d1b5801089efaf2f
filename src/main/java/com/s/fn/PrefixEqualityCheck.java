package com.s.fn;

import com.zaldanix.validation.Check;

/**
 * Compares the preferred name against the label's hex up to the label's first 'F'.
 */
public final class PrefixEqualityCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", PrefixEqualityCheck.class.getSimpleName() , "3.0.4");
    private final byte[] appLabel;
    private final byte[] appPreferredName;

    public PrefixEqualityCheck(byte[] label, byte[] preferredName) {
        appLabel = label;
        appPreferredName = preferredName;
    }




    private Boolean checkForAppMatchingLabelAndAppPreferredName() {
        boolean value = false;
        String strAppLabel = com.jalraro.data.Bytes.wrap(
                appLabel).toHexString();
        String strAppPreferredName = com.jalraro.data.Bytes.wrap(
                appPreferredName).toHexString();
        // compare only up to the first 'F' of the label, or the whole label
        int index = strAppLabel.indexOf('F');
        if (index >= 0) {
            index = strAppLabel.indexOf('F');
        } else {
            index = strAppLabel.length();
        }
        // For example, label "4142F0" gives index 4, so only "4142" is compared. A preferred name
        // shorter than the index does not match.
        value = strAppPreferredName.length() >= index && strAppLabel.substring(0, index).equalsIgnoreCase
                (strAppPreferredName.substring(0, index));
        return value;
    }

    @Override
    public final Object performAssessment() {
        return checkForAppMatchingLabelAndAppPreferredName();
    }
}
