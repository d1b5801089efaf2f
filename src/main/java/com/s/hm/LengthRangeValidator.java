/*
 * Rejects data whose raw byte length fails the check built from the length config.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

public class LengthRangeValidator extends BaseValidator {

    public LengthRangeValidator(String lenConfig) {
        super(lenConfig);
    }

    @Override
    public void validate(EmvTemplate data) {
        int length = data.getData().length();

        // The check counts bytes; with a colon config, only exactly minLength or exactly maxLength
        // passes.
        if (!check.accepts(length)) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Expected length of the data must be between "
                    + minLength + " and " + maxLength + " but received Length = " +  data.getData().length();
            throw new IllegalArgumentException(msg);
        }
    }
}
