package com.lorlatec.message;

import org.jetbrains.annotations.Nullable;

/**
 * A message whose response goes to an out-of-band address (null: none); OutOfBandResponse is its one
 * subclass, and nothing in the project sends one yet.
 */
public class OutOfBandMessage {
    @Nullable
    public final String oobResponseAddress;

    public OutOfBandMessage() {
        this(null);
    }

    public OutOfBandMessage(@Nullable String oobResponseAddress) {
        this.oobResponseAddress = oobResponseAddress;
    }
}
