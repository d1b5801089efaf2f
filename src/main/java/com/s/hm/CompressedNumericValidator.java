/*
 * Checks compressed numeric data: after trailing F padding is removed, the hex form must be all
 * digits and its digit count must pass the length check.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

public class CompressedNumericValidator extends BaseValidator {
    public CompressedNumericValidator(String lenConfig) {
        super(lenConfig);
    }

    @Override
    public void validate(EmvTemplate data) {
        // For example, bytes 12 3F give "123F", which is trimmed to "123" with length 3. Only
        // trailing Fs are removed, so an inner F fails the digit test.
        String val = data.getData().toHexString().replaceAll("F+$", "");

        if (!val.chars().allMatch(Character::isDigit) || !check.accepts(val.length())) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Data should strictly contain only compressed numeric characters";
            throw new IllegalArgumentException(msg);
        }
    }
}
