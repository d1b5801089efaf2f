package com.jalraro.command;

import com.jalraro.data.Bytes;
import com.jalraro.types.CryptogramType;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

import java.util.Random;

public class CryptogramFlow extends CommandBase {

	public CryptogramFlow(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40743), terminalInfo == null ? Bytes.ofLength(1) : terminalInfo, session);
	}

	public static int nextSeq() {
        if(counter++ % 9832888 == 0) {
            randomValue = new Random().nextInt(390722327);
        }
        return randomValue;
    }
	
	public boolean isCryptogram(byte errorCode){
		return (isTc() && (errorCode == CryptogramType.TC.code())) || (isArqc() && ((errorCode == CryptogramType.ARQC.code() || (errorCode == CryptogramType.TC.code())))) || isAac();
	}
	
	public boolean isArqc(){
		return (getCryptogramType() == CryptogramType.ARQC.code());
	}
	
	public boolean isTc(){
		return (getCryptogramType() == CryptogramType.TC.code());
	}
	
	public boolean isAac(){
		return (getCryptogramType() == CryptogramType.AAC.code());
	}
	
	// upper two bits of the stored byte at index 0
	public byte getCryptogramType(){
		Object[] args = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return (byte) (((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626, token2, args, token3))
				.byteValue() & 0xc0);
	}
	
	public static int counter;
	public static int randomValue;

}
