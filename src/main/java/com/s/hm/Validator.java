/*
 * Contract for checks that reject a template's data by throwing IllegalArgumentException.
 */
package com.s.hm;

import com.jalraro.command.EmvTemplate;

public interface Validator {
    void validate(EmvTemplate data);
}
