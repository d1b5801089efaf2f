package com.jalraro.bits;

/** One entry of an Application File Locator: a file and the records to read from it. */
public class BitRange {

    public final int sfi;
    public final int firstRecord;
    public final int lastRecord;
    public final int recordsForOda;

    public BitRange(int sfi, int firstRecord, int lastRecord, int recordsForOda) {
        this.sfi = sfi;
        this.firstRecord = firstRecord;
        this.lastRecord = lastRecord;
        this.recordsForOda = recordsForOda;
    }
}
