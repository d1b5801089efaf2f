/*
 * Accepts an expiry value only if its bytes, written as hex digits, form a valid MMYY date string;
 * anything else, including an exception, yields false.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ExpiryDateCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ExpiryDateCheck.class.getSimpleName() , "3.0.4");

    private byte[] expiry;

    public ExpiryDateCheck(byte[] expiry) {
        this.expiry = expiry;
    }


    private Boolean isValidExpiry() {

        try {
            // Two bytes 0x12 0x27 give the string "1227", which is then checked as month 12, year
            // 27.
            String expiryStr = com.jalraro.data.Bytes.wrap(expiry).toHexString();
            if (!com.s.eu.DateUtils.isValidDateString(expiryStr
                    , com.s.eu.DateUtils.DateFormatType.MMYY)) {
                return false;
            }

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
