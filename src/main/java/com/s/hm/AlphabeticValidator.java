/*
 * Checks that a configured EMV field decodes to ASCII letters only, with a length the configured
 * check accepts.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

import java.nio.charset.StandardCharsets;

import com.s.ds.HexUtilsKt;

public class AlphabeticValidator extends BaseValidator {

    public AlphabeticValidator(String lenConfig) {
        super(lenConfig);
    }

    @Override
    public void validate(EmvTemplate data) {
        // The hex string is turned back to bytes and read as US-ASCII, one character per byte; for
        // example, hex 414243 gives "ABC", of length 3.
        String val = new String(HexUtilsKt.toHexByteArray(data.getData().toHexString()), StandardCharsets.US_ASCII);
        // An empty value passes the letter test, so it fails only if the check rejects length 0.
        if (!check.accepts(val.length()) || !val.chars().allMatch(c -> (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Data should strictly contain only alphabetic characters";
            throw new IllegalArgumentException(msg);
        }
    }
}
