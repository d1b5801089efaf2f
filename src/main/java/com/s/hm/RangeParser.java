/*
 * Splits a length config made of leading letters followed by a number, range or pair into the
 * lower and upper bounds used by BaseValidator.
 */
package com.s.hm;

public class RangeParser {
    private RangeParser() {
    }

    public static String alphabeticPart(String config) {
        StringBuilder builder = new StringBuilder();
        // Collects letters from anywhere in the string, but the bound methods drop that many
        // leading characters, so the letters must come first.
        for (int i = 0; i < config.length(); i++) {
            if (Character.isAlphabetic(config.charAt(i))) {
                builder.append(config.charAt(i));
            }
        }
        return builder.toString();
    }

    public static int upperBound(String config) {
        int aLen = alphabeticPart(config).length();
        // A letters-only config such as "ans" gives no length, so the bounds become 0 and 0xFF.
        if (aLen == config.length()) {
            return 0xFF;
        }
        String inner = config.substring(aLen);
        // A hyphen is tested before a colon. "n2-8" and "b4:8" both give an upper bound of 8,
        // "an10" gives 10 for both bounds, and any other text throws NumberFormatException.
        if (inner.contains("-")) {
            return Integer.parseInt(inner.split("-")[1]);
        } else if (inner.contains(":")) {
            return Integer.parseInt(inner.split(":")[1]);
        } else {
            return Integer.parseInt(inner);
        }
    }

    public static int lowerBound(String config) {
        int aLen = alphabeticPart(config).length();
        if (aLen == config.length()) {
            return 0x00;
        }
        String inner = config.substring(aLen);
        if (inner.contains("-")) {
            return Integer.parseInt(inner.split("-")[0]);
        } else if (inner.contains(":")) {
            return Integer.parseInt(inner.split(":")[0]);
        } else {
            return Integer.parseInt(inner);
        }
    }
}
