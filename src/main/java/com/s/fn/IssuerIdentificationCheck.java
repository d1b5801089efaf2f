/*
 * Runs the stored issuer identification bytes through the Transformer and passes only when the
 * output equals the PAN bytes exactly. Any exception, whether from the transform or from a null
 * issuer array, becomes a failed result instead of propagating.
 */
package com.s.fn;

import com.zaldanix.validation.Check;
import com.s.operations.Transformer;
import java.util.Arrays;

public final class IssuerIdentificationCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", IssuerIdentificationCheck.class.getSimpleName() , "3.0.4");
    private byte[] issuerIdentificationNumber;
    private byte[] panBytes;
    private Transformer transformer;

    public IssuerIdentificationCheck(byte[] issuerIdentificationNumber
            , byte[] panBytes
            , Transformer transformer) {
        this.issuerIdentificationNumber = issuerIdentificationNumber;
        this.panBytes = panBytes;
        this.transformer = transformer;
    }

    private Boolean validateIssuerIDNumber() {
        try {
            String issuerIdNumStr = com.jalraro.data.Bytes.wrap(panBytes)
                    .toHexString();
            // The whole input array is transformed, since the length passed is its own length. For
            // Arrays.equals to succeed, the output must then match panBytes in length as well as
            // content.
            byte[] decryptedValue = transformer
                    .transform(issuerIdentificationNumber, issuerIdentificationNumber.length);
            String encIssuerIdNum = com.jalraro.data.Bytes.wrap
                    (decryptedValue).toHexString();
            boolean isValid = Arrays.equals(panBytes, decryptedValue);
            return isValid;
        }
        catch(Exception e) {
            return false;
        }
    }

    @Override
    public final Object performAssessment() {
        return validateIssuerIDNumber();
    }
}
