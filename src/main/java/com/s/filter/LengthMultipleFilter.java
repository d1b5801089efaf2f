/*
 * Accepts a TLV whose length is a positive multiple of four: for example, 8 passes, while 0 and 6
 * fail.
 */
package com.s.filter;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Validator;

public final class LengthMultipleFilter implements Validator {
    private final int multiple = 4;

    public LengthMultipleFilter() {
    }

    @Override
    public final boolean isValid(Object o) {
        int length = ((Tlv) o).getLength();
        return length > 0 && length % multiple == 0;
    }
}
