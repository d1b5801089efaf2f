package com.s.bz;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The card's data objects that the card-data checks read, and whether a check has updated them.
 */
public final class CardData {
    @NotNull
    private final List<Tlv> tlvs;
    @NotNull
    public final State state = new State();

    public CardData(@NotNull List<Tlv> tlvs) {
        this.tlvs = tlvs;
    }

    /** The card's TLV of the tag, or one with the tag and no content. */
    @NotNull
    public Tlv findTag(@NotNull String tag) {
        for (Tlv tlv : tlvs) {
            if (tlv.getTag().equals(tag)) return tlv;
        }
        return new Tlv(tag, null);
    }

    /** Set once a check has updated the card data (a file locator checked, a failed check). */
    public static final class State {
        private boolean updated;

        public void update() {
            updated = true;
        }

        public boolean isUpdated() {
            return updated;
        }
    }
}
