package com.jalraro.command;

import com.jalraro.data.DataValue;

/** Track 2 equivalent data (57): PAN, separator D, expiry, service code, discretionary data. */
public class BuildIdFormatter extends CommandNode {

    public BuildIdFormatter(DataValue value) {
        super(0x57, value);
    }

    /**
     * Writes the relay-resistance record into the discretionary data, as far as it reaches: the
     * CA key index (two digits, 00 when absent), the RRP counter (one digit), the first and second
     * values (five and three digits) and the measured time (three digits).
     */
    public void record(DataValue keyIndex, DataValue counter, int firstValue, int secondValue, int measured) {
        String hex = data.toHexString();
        int start = hex.toUpperCase().indexOf('D') + 8;
        String digits = (keyIndex != null ? keyIndex.toHexString() : "00")
                + (counter.getBytes()[0] & 0x0F)
                + String.format("%05d%03d%03d", firstValue % 100000, secondValue % 1000, measured);
        StringBuilder out = new StringBuilder(hex);
        for (int i = 0; i < digits.length() && start + i < hex.length() && hex.charAt(start + i) != 'F'; i++) {
            out.setCharAt(start + i, digits.charAt(i));
        }
        data.setBytes(0, com.jalraro.data.Bytes.parse(out.toString()).getBytes());
    }
}
