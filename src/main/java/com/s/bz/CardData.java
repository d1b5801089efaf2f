package com.s.bz;

import com.s.flags.TerminalFlags;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import org.jetbrains.annotations.NotNull;

/**
 * The card data the card-data checks read (com.sdk.processing.ProcessingTlvData is it): the card's
 * TLVs by tag, and the terminal flags (state) a check updates.
 */
public abstract class CardData {
    @NotNull
    public final TerminalFlags state;

    protected CardData(@NotNull TerminalFlags state) {
        this.state = state;
    }

    /** The TLV of the tag, or one with the tag and no content. */
    @NotNull
    public abstract Tlv findTlv(@NotNull String tag);

    @NotNull
    public final Tlv findTag(@NotNull String tag) {
        return findTlv(tag);
    }
}
