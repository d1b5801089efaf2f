/*
 * Rejects data whose byte length is not a whole multiple of the configured value; empty data
 * passes for any nonzero multiple.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

public class MultipleValidator implements Validator {

    private final int multiple;

    public MultipleValidator(int multiple) {
        this.multiple = multiple;
    }

    @Override
    public void validate(EmvTemplate data) {

        // For example, a multiple of 8 accepts 16 bytes and rejects 12; a multiple of 0 makes %
        // throw ArithmeticException.
        if (data.getData().length() % multiple != 0) {
            String msg = "Data configured for " + data.getName() + " is incorrect. Data should strictly be in multiple of " + multiple;
            throw new IllegalArgumentException(msg);
        }
    }
}
