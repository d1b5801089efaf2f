package com.s.fn;

import com.s.assessment.Assessment;

/**
 * Passes when the bytes, as hex, parse as an MMYY date. Any parse error, including null input,
 * gives false.
 */
public final class ExpiryDateCheck implements Assessment {
    private com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", ExpiryDateCheck.class.getSimpleName() , "3.0.4");

    private byte[] expiry;

    public ExpiryDateCheck(byte[] expiry) {
        this.expiry = expiry;
    }


    private Boolean isValidExpiry() {

        try {
            String expiryStr = com.s.util.ByteData.wrap(expiry).toHex();
            com.s.util.DateUtils.parse(expiryStr
                    , com.s.util.DateUtils.Format.MMYY);

        }
        catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public final Object performAssessment() {
        return isValidExpiry();
    }
}
