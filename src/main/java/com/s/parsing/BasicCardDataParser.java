package com.s.parsing;

import com.s.card.CardData;
import com.s.operations.Transformer;

import java.util.Map;

/** The card's brand and PAN. */
public final class BasicCardDataParser extends CardDataParser {

    public BasicCardDataParser(byte[] decrypted, byte[] rawResponse, Transformer transformer) {
        super(decrypted, rawResponse, transformer);
    }

    @Override
    public void parse() {
        Map<Integer, byte[]> tags = readTags(decrypted);
        cardData = new CardData(brand(tags), tags.get(0x5A));
    }
}
