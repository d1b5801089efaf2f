/*
 * Keeps a cryptogram type in byte 0 of a one-byte DataBase value. The three setters each overwrite
 * that whole byte with a CryptogramType code. getAcType reads the byte back through
 * ByteField.dispatch and keeps only its top two bits. isAac compares that masked value with the
 * AAC code, so any lower bits in byte 0 never affect the check.
 */
package com.jalraro.command;

import com.jalraro.types.CryptogramType;
import com.jalraro.data.ByteField;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

public class StatusConfig extends DataBase {
    public StatusConfig(ByteField builder) {

        super(ConfigKeys.lookup(-16777204), builder != null ? builder : ByteField.create(1));
    }

    public void setTcStatus() {
        this.deviceState.setByte(0, CryptogramType.TC.getCode());
    }

    public void setAac() {
        this.deviceState.setByte(0, CryptogramType.AAC.getCode());
    }

    public boolean isAac() {
        return this.getAcType() == CryptogramType.AAC.getCode();
    }

    public byte getAcType() {
        Object[] args = {deviceState, 0};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        // The mask keeps bits 7 and 6 only, and the cast back to byte is signed. For example, a
        // stored 0x85 becomes 0x80, which is returned as -128.
        return (byte) (((Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(), -1550838626, second,
                args, third)).byteValue() & 0xC0);
    }

    public void setArqcStatus() {
        this.deviceState.setByte(0, CryptogramType.ARQC.getCode());
    }
}
