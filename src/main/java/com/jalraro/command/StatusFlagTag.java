/*
 * Primitive tag keyed by ConfigKeys.lookup(14647572), null value defaulting to
 * ByteData.fromInt(1), whose first byte holds a two-bit type and a separate request bit.
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;
import com.jalraro.types.CryptogramType;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

public class StatusFlagTag extends PrimitiveTag {
    /**
     * Keeps only the top two bits (mask 0xc0) of the byte ByteData.dispatch returns for
     * {deviceState, 0}, so the result is one of four values: 0x00, 0x40, 0x80 or 0xC0.
     */
    public byte getAcType() {
        Object[] args = {deviceState, 0};
        int seed1 = VacTcSdkException.opaqueInt();
        int seed2 = VacTcSdkException.opaqueInt();
        int seed3 = VacTcSdkException.opaqueInt();
        return (byte) (((Byte) ByteData.dispatch(seed1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, seed2, args, seed3)).byteValue() & 0xc0);
    }

    /**
     * Overwrites the whole first byte, so bit 5 set by setCdaRequested is replaced too.
     */
    public void setAcType(byte value) {
        deviceState.setByte(0, value);
    }

    public StatusFlagTag(ByteData value) {
        super(ConfigKeys.lookup((int) 14647572), value == null ? ByteData.fromInt(1) : value);
    }

    /**
     * Compares the masked type against CryptogramType.AAC.code().
     */
    public boolean isFlagSet() {
        return getAcType() == CryptogramType.AAC.code();
    }

    public boolean isCdaRequested() {
        return deviceState.hasBit(0, 5);
    }

    public void setCdaRequested(boolean set) {
        deviceState.setBit(0, 5, set);
    }

}
