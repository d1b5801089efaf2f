package com.sdk.selectionmodel;

import com.s.ae.SelectPPSEResponseContent;
import com.sdk.apdu.SelectCommandResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The data of the candidate-list flow: the pre-processed combinations (pairs of configuration and
 * processing flags) and what the card answered.
 */
public final class SelectionModel {
    @NotNull
    public final List combinations;
    public final byte status;
    private final CardData cardData = new CardData();

    public SelectionModel(@NotNull List combinations, byte status) {
        this.combinations = combinations;
        this.status = status;
    }

    @NotNull
    public CardData cardData() {
        return cardData;
    }

    /**
     * The card's side: the AID already selected (if any) and the answer to SELECT PPSE.
     */
    public static final class CardData {
        public String selectedAid;
        public SelectCommandResponse ppse;

        public SelectPPSEResponseContent ppseResponse() {
            return ppse.getBuild();
        }
    }
}
