package com.zaldanix.data;

import com.jalraro.command.CommandNode;
import com.jalraro.data.Bytes;
import com.jalraro.data.DataValue;

/**
 * CVM list (tag 8E): amount X (4 bytes), amount Y (4 bytes), then CV rules of two bytes each,
 * read one after the other.
 */
public class CvmList extends CommandNode {

    private int next = 8;

    public CvmList(DataValue value) {
        super(142, value);
    }

    /** Amounts and at least one whole rule. */
    public boolean isWellFormed() {
        int length = getValue().length();
        return length >= 10 && length % 2 == 0;
    }

    public boolean hasNext() {
        return next + 2 <= getValue().length();
    }

    /** The next rule; each call moves past it. */
    public Bytes getConfig() {
        Bytes rule = range(next, 2);
        next += 2;
        return rule;
    }

    public Bytes getAmountX() {
        return range(0, 4);
    }

    public Bytes getAmountY() {
        return range(4, 4);
    }

    private Bytes range(int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(getValue().getBytes(), offset, out, 0, length);
        return Bytes.wrap(out);
    }
}
