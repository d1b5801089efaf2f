/*
 * Registers the ConfigKeys.lookup(40726) key as a DataBase value. When the field is null, the
 * default is the bytes of a 15-character string of '0' characters, not fifteen zero bytes.
 */
package com.jalraro.command;

import com.jalraro.data.ByteField;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PaddedConfig extends DataBase {
    private static String zero() {
        return "0";
    }

    public PaddedConfig(ByteField build)
    {
        // The stream repeats "0" fifteen times, joins the copies into "000000000000000", and
        // getBytes turns that string into the default ByteField content.
        super(ConfigKeys.lookup(40726), build != null ? build : ByteField.fromBytes(Stream.generate(PaddedConfig::zero).limit(15).collect(Collectors.joining()).getBytes()));
    }
}
