/*
 * Reads one byte through ByteInfoContainer and, at construction, derives the states of bits five
 * to eight plus combinations of bits seven and eight. Only onlyEighth, onlySeventh and
 * neitherSeventhNorEighth are public; the other flags are private.
 */
package com.lorlatec.response;

import com.s.data.ByteInfoContainer;
import com.s.dm.ByteInfo;

import org.jetbrains.annotations.Nullable;

public final class FlagByte extends ByteInfoContainer {
    private final ByteInfo flags;
    private final boolean sixthFlag;

    public final boolean onlyEighth;
    private final boolean seventhAndEighth;

    public final boolean neitherSeventhNorEighth;

    public final boolean onlySeventh;
    private final boolean neitherFifthNorSixth;
    private final boolean fifthFlag;
    private final boolean seventhFlag;
    private final boolean eighthFlag;

    public FlagByte(@Nullable byte[] offset) {
        // A length of 1 makes index 0 the single ByteInfo entry read on the next line.
        super(offset, 1);
        this.flags = (ByteInfo)this.getByteInfoList().get(0);
        this.fifthFlag = this.flags.isSet(ByteInfo.Bit.FIFTH);
        this.sixthFlag = this.flags.isSet(ByteInfo.Bit.SIXTH);
        this.seventhFlag = this.flags.isSet(ByteInfo.Bit.SEVENTH);
        this.eighthFlag = this.flags.isSet(ByteInfo.Bit.EIGHTH);
        // The four bit seven and eight combinations exclude one another, so exactly one is true;
        // for example, bit eight set and bit seven clear gives onlyEighth true and the other three
        // false.
        this.seventhAndEighth = this.seventhFlag && this.eighthFlag;
        this.onlyEighth = !this.seventhFlag && this.eighthFlag;
        this.onlySeventh = this.seventhFlag && !this.eighthFlag;
        this.neitherSeventhNorEighth = !this.seventhFlag && !this.eighthFlag;
        this.neitherFifthNorSixth = !this.fifthFlag && !this.sixthFlag;
    }
}
