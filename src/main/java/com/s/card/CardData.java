package com.s.card;

import com.s.fa.CardScheme;

/**
 * What the card data parsers read from a tapped card: its brand and its PAN.
 */
public class CardData {

    private final CardScheme brand;
    private final byte[] pan;

    public CardData(CardScheme brand, byte[] pan) {
        this.brand = brand;
        this.pan = pan;
    }

    public CardScheme getBrand() {
        return brand;
    }

    public byte[] getPanBytes() {
        return pan;
    }
}
