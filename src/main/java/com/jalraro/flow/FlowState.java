package com.jalraro.flow;

import com.jalraro.data.Bytes;

import java.util.Arrays;

/**
 * Reads a CVM List: amount X (4 bytes), amount Y (4 bytes), then the CV rules of 2 bytes each,
 * handed out one at a time.
 */
public class FlowState {

    private final byte[] list;
    private int next = 8;

    public FlowState(Bytes value) {
        list = value != null ? value.toBytes() : new byte[0];
    }

    /** Whether the list holds both amounts and whole rules. */
    public boolean isReady() {
        return list.length >= 8 && (list.length - 8) % 2 == 0;
    }

    /** Amount X. */
    public Bytes getInfo() {
        return Bytes.wrap(Arrays.copyOfRange(list, 0, 4));
    }

    /** Amount Y. */
    public Bytes getResult() {
        return Bytes.wrap(Arrays.copyOfRange(list, 4, 8));
    }

    /** Whether a rule is left. */
    public boolean isConnected() {
        return next + 2 <= list.length;
    }

    public Bytes next() {
        Bytes rule = Bytes.wrap(Arrays.copyOfRange(list, next, next + 2));
        next += 2;
        return rule;
    }
}
