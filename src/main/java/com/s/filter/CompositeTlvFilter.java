/*
 * Combines an optional first TLV validator with a required second one. A TLV passes only when both
 * accept it, and a missing first validator counts as acceptance. The public constructor fixes the
 * second validator to ContentPresentFilter, so every composite built through it also requires the
 * TLV to have content.
 */
package com.s.filter;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Validator;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompositeTlvFilter implements Validator {
    private final String name;
    private final Validator<Tlv> firstFilter;
    private final Validator<Tlv> secondFilter;

    private CompositeTlvFilter(@Nullable Validator<Tlv> firstFilter, @NotNull Validator<Tlv> secondFilter, @NotNull String name) {
        this.firstFilter = firstFilter;
        this.secondFilter = secondFilter;
        this.name = name;
    }

    @Override
    public final boolean isValid(Object o) {
        // The cast throws ClassCastException for anything that is not a Tlv.
        return matches((Tlv) o);
    }

    public CompositeTlvFilter(Validator filter, String sourceFunction) {
        this(filter, new ContentPresentFilter(), sourceFunction);
    }

    // A missing first filter counts as a pass
    public final boolean matches(@NotNull Tlv tlv) {
        Validator<Tlv> filter = this.firstFilter;
        // Example: with no first filter the pair is (true, true), so the result equals the second
        // filter's verdict.
        Pair pair = TuplesKt.to(filter != null ? filter.isValid(tlv) : true, this.firstFilter == null);
        // The second filter runs even when the first has already failed.
        boolean secondResult = this.secondFilter.isValid(tlv);
        tlv.getTag();
        pair.getFirst();
        pair.getSecond();
        return (Boolean) pair.getFirst() && secondResult;
    }
}
