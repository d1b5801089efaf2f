package com.s.parsing;

import com.s.card.ContactlessCardData;
import com.s.operations.Transformer;

import java.util.Map;

/** The card's brand and PAN with its contactless values DF8301-DF8305. */
public final class FullCardDataParser extends CardDataParser {

    public FullCardDataParser(byte[] decrypted, byte[] rawResponse, Transformer transformer) {
        super(decrypted, rawResponse, transformer);
    }

    @Override
    public void parse() {
        Map<Integer, byte[]> tags = readTags(decrypted);
        cardData = new ContactlessCardData(brand(tags), tags.get(0x5A), tags.get(0xDF8301), tags.get(0xDF8302),
                tags.get(0xDF8303), tags.get(0xDF8304), tags.get(0xDF8305));
    }
}
