/*
 * Maps a format string to a FieldValidator that wraps one type-specific validator, chosen by the
 * letter group of the format. The full format string, not just its letters, is passed to the
 * chosen validator's constructor.
 */
package com.s.hm;

public class ValidatorFactory {

    /**
     * 根据format参数创建不同的验证器
     */
    public static FieldValidator create(String format) {
        // The value from RangeParser.alphabeticPart is lowercased before matching, so for example
        // "AN" and "an" both reach the same branch.
        String type = RangeParser.alphabeticPart(format);
        FieldValidator validator = new FieldValidator();
        switch (type.toLowerCase()) {
            case "a":
                return validator.withValidator(new AlphabeticValidator(format));
            case "n":
                return validator.withValidator(new NumericValidator(format));
            case "an":
                return validator.withValidator(new AlphanumericValidator(format));
            case "ans":
                return validator.withValidator(new AlphanumericSpecialValidator(format));
            case "b":
                return validator.withValidator(new LengthRangeValidator(format));
            case "cn":
                return validator.withValidator(new CompressedNumericValidator(format));
            // Any other letter group, including an empty one, throws IllegalArgumentException
            // instead of returning a validator.
            default:
                throw new IllegalArgumentException("Incorrect format");
        }
    }
}
