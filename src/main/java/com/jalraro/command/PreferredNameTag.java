/*
 * Wraps a byte value as a command node under the config key looked up for 40722.
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PreferredNameTag extends CommandNode {
    public PreferredNameTag(ByteData value, CommandNode command) {
        // A null value is replaced by the bytes of sixteen '0' characters in the platform charset.
        super(ConfigKeys.lookup((int) 40722), value == null ? ByteData.fromBytes(Stream.generate(PreferredNameTag::zeroDigit).limit(16).collect(Collectors.joining()).getBytes()) : value, command);
    }

    private static String zeroDigit() {
        return "0";
    }
}
