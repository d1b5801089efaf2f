/*
 * Holds the outcome of one contactless transaction in a shared static instance: a final outcome,
 * tagged data split by setData into result and internal maps, and the last command and status
 * word. getInstance() reuses that instance, while getInstance(int) replaces it.
 */
package com.pelvinex.app.ttpkernel;

import com.pelvinex.vac.tc.jalraro.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactlessResult {

    private static ContactlessResult contactlessResult;

    // Tags that setData routes into internalData instead of resultData
    ArrayList<String> internalDataTags = new ArrayList<String>() {
    {
        // Each tag is the string form of a short value, and the first also drops its leading zero.
        add(Utils.trimLeadingZero(Utils.shortToString((short) 170)));
        add(Utils.shortToString((short) -8447));
        add(Utils.shortToString((short) -8446));
        add(Utils.shortToString((short) -8445));
    }
    };
    /**
     * The outcome stays ABORTED until setFinalOutcome is called.
     */
    private TtpOutcome finalOutcome = TtpOutcome.ABORTED;
    private HashMap<String, byte[]> resultData = null;
    private HashMap<String, byte[]> internalData = null;
    private byte[] status;
    private byte[] command;
    private String error = null;

    /**
     * The argument is ignored, and each call replaces the shared instance, so earlier holders keep
     * the old object.
     */
    public static ContactlessResult getInstance(int i) {
        contactlessResult = new ContactlessResult();
        return contactlessResult;
    }

    /**
     * Creates the instance on the first call only, then returns that same object.
     */
    public static ContactlessResult getInstance() {
        if (contactlessResult == null) {
            contactlessResult = new ContactlessResult();
        }
        return contactlessResult;
    }

    /**
     * Leaves finalOutcome and error as they were.
     */
    public void clear() {
        resultData.clear();
        internalData.clear();
        command = null;
        status = null;
    }

    ContactlessResult() {
        resultData = new HashMap<String, byte[]>();
        internalData = new HashMap<String, byte[]>();
    }

    /**
     * Returns the live map, so a caller's changes alter this result.
     */
    public HashMap<String, byte[]> getData() {
        return resultData;
    }

    @Deprecated
    public String getError() {
        return error;
    }

    public TtpOutcome getFinalOutcome() {
        return finalOutcome;
    }

    public HashMap<String, byte[]> getInternalData() {
        return internalData;
    }

    public byte[] getLastApdu() {
        return command;
    }

    public byte[] getLastSW() {
        return status;
    }

    /**
     * A key that is already present is overwritten.
     */
    public void setData(HashMap<String, byte[]> map) {
        for (Map.Entry<String, byte[]> entry : map.entrySet()) {
            if (internalDataTags.contains(entry.getKey())) {
                internalData.put(entry.getKey(), entry.getValue());
            } else {
                resultData.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Deprecated
    protected void setError(String error) {
        this.error = error;
    }

    public void setFinalOutcome(TtpOutcome finalOutcome) {
        this.finalOutcome = finalOutcome;
    }

    public void setLastCommand(byte[] command) {
        // Stores a new array of equal length, so later changes to the caller's array do not alter
        // it.
        this.command = new byte[command.length];
        Utils.arrayCopy(command, (short)0, this.command, (short)0, (short)command.length);
    }

    // Keeps the last two bytes (the status word) of the response
    public void setLastSW(byte[] sw) {
        status = new byte[2];
        // For a 5-byte response the offset is 3, so bytes 3 and 4 are kept.
        Utils.arrayCopy(sw, (short)(sw.length > 2 ? sw.length - 2 : 0), status, (short)0, (short)2);
    }
}
