/*
 * Registers the ConfigKeys.lookup(40740) key with the given parser. When the builder is null, it
 * defaults to the bytes of a 29-character string of '0' characters.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ZeroPaddedSession extends DataBase {
    private static String zero() {
        return "0";
    }

    public ZeroPaddedSession(ByteField builder, CommandNode tlvParser) {

        // Repeating "0" twenty-nine times and calling getBytes gives twenty-nine character bytes,
        // each the encoded '0', not zero-valued bytes.
        super(ConfigKeys.lookup(40740), builder != null
                ? builder : ByteField.fromBytes(Stream.generate(ZeroPaddedSession::zero).limit(29).collect(Collectors.joining()).getBytes()),
                tlvParser);

    }
}
