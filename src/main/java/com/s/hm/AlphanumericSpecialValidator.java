/*
 * Checks that every byte of a configured EMV field is printable ASCII, from 0x20 (space) through
 * 0x7E (tilde), and that the byte count passes the configured check. Either failure throws
 * IllegalArgumentException naming the field.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

import com.s.ds.HexUtilsKt;

public class AlphanumericSpecialValidator extends BaseValidator {

    public AlphanumericSpecialValidator(String lenConfig) {
        super(lenConfig);
    }

    @Override
    public void validate(EmvTemplate data) {
        byte[] bytes = HexUtilsKt.toHexByteArray(data.getData().toHexString());
        boolean printable = true;
        for (byte b : bytes) {
            // Every byte is checked with no early exit. Java bytes are signed, so any byte from
            // 0x80 up is negative and fails.
            printable &= b >= 0x20 && b <= 0x7E;
        }
        if (!check.accepts(bytes.length) || !printable) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Data should strictly contain only alphanumeric and special characters";
            throw new IllegalArgumentException(msg);
        }
    }
}
