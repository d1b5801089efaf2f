/*
 * Out-of-band message subclass that adds no members; its constructors either leave the address
 * unset or pass the given response address to the superclass.
 */
package com.lorlatec.oob;

import org.jetbrains.annotations.Nullable;

public final class OutOfBandResponse extends com.lorlatec.message.OutOfBandMessage {

    public OutOfBandResponse() {}

    public OutOfBandResponse(@Nullable String oobResponseAddress) {
        super(oobResponseAddress);
    }
}
