package com.s.hm;

import com.jalraro.command.EmvTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each validator it holds, in the order added; the first failure throws.
 */
public class FieldValidator implements Validator {
    private final List<Validator> validators = new ArrayList<>();

    public FieldValidator withValidator(Validator validator) {
        validators.add(validator);
        return this;
    }

    @Override
    public void validate(EmvTemplate data) {
        for (Validator validator : validators) {
            validator.validate(data);
        }
    }
}
