/*
 * Checks numeric data in its hex form: every character must be a digit, and the digit count must
 * pass the length check.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

public class NumericValidator extends BaseValidator {

    public NumericValidator(String lenConfig) {
        super(lenConfig);
    }

    @Override
    public void validate(EmvTemplate data) {
        String val = data.getData().toHexString();

        // For an odd fixed length, one leading 0 nibble is padding: config "3" with bytes 01 23
        // gives "0123", which is trimmed to "123" with length 3.
        if (maxLength % 2 != 0 && minLength == maxLength && val.charAt(0) == '0') {
            val = val.substring(1);
        }

        if (val == null || !val.chars().allMatch(Character::isDigit) || !check.accepts(val.length())) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Data should strictly contain only numeric characters";
            throw new IllegalArgumentException(msg);
        }
    }

}
