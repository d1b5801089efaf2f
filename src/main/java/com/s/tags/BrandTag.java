package com.s.tags;

import com.jalraro.command.CommandNode;
import com.jalraro.data.DataValue;
import com.s.fa.CardScheme;

/**
 * The configured card brand as a tag: the scheme's ordinal as the node's value.
 */
public class BrandTag extends CommandNode {

    public BrandTag(int code, CardScheme brand) {
        super(code, DataValue.ofValue(brand.ordinal()));
    }

    public CardScheme getBrand() {
        return CardScheme.values()[data.toInt()];
    }
}
