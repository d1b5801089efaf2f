/*
 * Shared base that parses a length config once into minLength and maxLength for the subclasses'
 * checks and messages.
 */
package com.s.hm;

public abstract class BaseValidator implements Validator {
    protected int minLength;
    protected int maxLength;
    protected ValueCheck check;

    protected BaseValidator(String lenConfig) {
        this.minLength = RangeParser.lowerBound(lenConfig);
        this.maxLength = RangeParser.upperBound(lenConfig);

        // A colon makes PairValueCheck accept only the two bounds, so "2:4" allows 2 or 4;
        // otherwise RangeValueCheck gets the same bounds.
        if (lenConfig.contains(":")) {
            check = new PairValueCheck(minLength, maxLength);
        } else {
            check = new RangeValueCheck(minLength, maxLength);
        }
    }
}
