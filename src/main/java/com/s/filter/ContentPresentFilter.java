/*
 * Accepts a TLV only when its content array is not null; an empty array still passes.
 */
package com.s.filter;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Validator;

public final class ContentPresentFilter implements Validator {
    public ContentPresentFilter() {
    }

    @Override
    public final boolean isValid(Object o) {
        return ((Tlv) o).getContent() != null;
    }
}
