/*
 * Holds what a contactless transaction produced: its outcome, an error code, and the bytes of the
 * last APDU command, response and status word.
 */
package com.unionpay.kernel.kernel;

import com.unionpay.kernel.c.OooO0OO;

import java.util.HashMap;

public class UPContactlessResult {

    private Outcome outcome;
    private OooO0OO errorInfo;
    private byte[] lastAPDUCommand;
    private byte[] lastAPDUResponse;
    private byte[] lastSW;
    private HashMap data;
    private CVMData cvmData;

    public void setErrorInfo(OooO0OO errorCode){
        this.errorInfo = errorCode;
    }

    public void setLastAPDUCommand(byte[] command){
        lastAPDUCommand = command;
    }

    public void setLastAPDUResponse(byte[] response){
        lastAPDUResponse = response;
    }

    public void setLastSW(byte[] sw){
        lastSW = sw;
    }

    public void setOutcome(Outcome outcome){
        this.outcome = outcome;
    }

    public CVMData getCvmData() {
        return cvmData;
    }

    public HashMap<String, byte[]> getData() {
        return data;
    }

    /**
     * Both error getters return null until setErrorInfo has been given a non-null code; after that
     * they return that error's code and message.
     */
    public String getErrorCode(){
        return errorInfo != null ? errorInfo.code : null;
    }

    public String getErrorMsg(){
        return errorInfo != null ? errorInfo.message : null;
    }

    /**
     * The byte arrays are returned as stored, so a caller's changes to them show through in this
     * result.
     */
    public byte[] getLastAPDUCommand(){
        return lastAPDUCommand;
    }

    public byte[] getLastAPDUResponse() {
        return lastAPDUResponse;
    }

    public byte[] getLastSW() {
        return lastSW;
    }

    public Outcome getOutcome(){
        return outcome;
    }
}
