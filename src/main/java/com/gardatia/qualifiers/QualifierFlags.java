package com.gardatia.qualifiers;

import com.s.dm.ByteInfo;
import com.s.data.ByteInfoContainer;

import org.jetbrains.annotations.Nullable;

/**
 * Bit flags of the first and second byte of the parsed value.
 */
public final class QualifierFlags extends ByteInfoContainer {
    /**
     * Indexes 0 and 1 require a parsed value of at least two bytes.
     */
    private final int secondIndex = 1;
    private int firstIndex = 0;
    /**
     * Field initializers run after super(rawTlv, 2) returns, so the byte list has already been
     * built when these are read.
     */
    public final ByteInfo firstByte = getByteInfoList().get(firstIndex);
    public final ByteInfo secondByte = getByteInfoList().get(secondIndex);

    public QualifierFlags(@Nullable byte[] rawTlv) {
        super(rawTlv, 2);
    }

    /**
     * Both hasSecondSecondary and hasFirst read the second byte, despite their names.
     */
    public final boolean hasSecondSecondary() {
        return secondByte.isSet(ByteInfo.Bit.SECOND);
    }

    public final boolean hasSeventh() {
        return firstByte.isSet(ByteInfo.Bit.SEVENTH);
    }

    public final boolean hasSixth() {
        return firstByte.isSet(ByteInfo.Bit.SIXTH);
    }

    public final boolean hasSecondByteEighth() {
        return secondByte.isSet(ByteInfo.Bit.EIGHTH);
    }

    public final boolean hasFirstByteEighth() {
        return firstByte.isSet(ByteInfo.Bit.EIGHTH);
    }

    // The kernel's CVM steps (KernelFlowStep): byte 1 b8 online PIN required (assumed), a CVM the
    // card asks for (online PIN or signature), no CVM (the no-CVM fallback allowed).
    public final boolean isOnlinePinRequired() {
        return hasFirstByteEighth();
    }

    public final boolean checkFull() {
        return isOnlinePinRequired() || hasSeventh();
    }

    public final boolean checkNone() {
        return hasFirst();
    }

    public final boolean hasFirst() {
        return secondByte.isSet(ByteInfo.Bit.FIRST);
    }

    // The CD-CVM data's name for hasFirst (SignatureAndNoCvmDataProvider reads it as the same flag).
    public final boolean isCvmFallbackToNoCvmAllowed() {
        return hasFirst();
    }

    // The outcome check of a card at its PID limit on an offline-only reader: whether the card asks
    // to switch interface when it cannot go online (byte 1 b4; assumed, no caller names the bit).
    public final boolean Connect() {
        return firstByte.isSet(ByteInfo.Bit.FOURTH);
    }

    // TransactionConverter's last request value: the card's processing requirements as hex, as a
    // tag's Build() gives its hex string.
    public final String Build() {
        return toHexString();
    }
}
