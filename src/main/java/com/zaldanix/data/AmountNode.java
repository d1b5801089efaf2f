package com.zaldanix.data;

import com.jalraro.command.CommandNode;
import com.jalraro.data.DataValue;

/**
 * Amount, authorised (tag 9F02, n12 in six bytes).
 */
public class AmountNode extends CommandNode {

    public AmountNode(DataValue value) {
        super(40706, value);
    }
}
