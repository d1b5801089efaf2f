package com.zaldanix.tags;

import com.jalraro.command.CommandNode;
import com.jalraro.data.DataValue;
import com.jalraro.types.ErrorCode;

/**
 * Phone message table (DF8131): entries of PCII mask (3), PCII value (3), message (1) and status
 * (1).
 */
public class PhoneMessageTable extends CommandNode {

    public PhoneMessageTable(DataValue value) {
        super(0xDF8131, value);
    }

    /** The message of the first entry whose masked PCII equals its value, or null. */
    public ErrorCode lookupMessage(byte[] pcii) {
        byte[] table = getValue().getBytes();
        for (int entry = 0; entry + 8 <= table.length; entry += 8) {
            boolean match = true;
            for (int i = 0; i < 3 && i < pcii.length; i++) {
                match &= (pcii[i] & table[entry + i]) == table[entry + 3 + i];
            }
            if (match) {
                return ErrorCode.fromCode(table[entry + 6]);
            }
        }
        return null;
    }
}
