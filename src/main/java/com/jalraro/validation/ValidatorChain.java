package com.jalraro.validation;

import com.s.hm.FieldValidator;
import com.s.hm.Validator;

/** The com.s.hm chain of validators, under the name the tag classes use. */
public class ValidatorChain extends FieldValidator {

    public ValidatorChain add(Validator validator) {
        withValidator(validator);
        return this;
    }
}
