package com.s.parsing;

import com.s.card.CardData;
import com.s.fa.CardScheme;
import com.s.operations.Transformer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the decrypted token into the tapped card's data. The token is a list of BER-TLVs (one-byte
 * lengths): the PAN under 5A and the brand (the scheme's ordinal) under 9F27.
 */
public abstract class CardDataParser {
    protected final byte[] decrypted;
    protected final byte[] rawResponse;
    protected final Transformer transformer;
    protected CardData cardData;

    protected CardDataParser(byte[] decrypted, byte[] rawResponse, Transformer transformer) {
        this.decrypted = decrypted;
        this.rawResponse = rawResponse;
        this.transformer = transformer;
    }

    public abstract void parse();

    public CardData getCardData() {
        return cardData;
    }

    protected static CardScheme brand(Map<Integer, byte[]> tags) {
        return CardScheme.values()[tags.get(0x9F27)[0]];
    }

    protected static Map<Integer, byte[]> readTags(byte[] data) {
        Map<Integer, byte[]> tags = new HashMap<>();
        int i = 0;
        while (i < data.length) {
            int tag = data[i] & 0xFF;
            if ((data[i++] & 0x1F) == 0x1F) {
                do {
                    tag = (tag << 8) | (data[i] & 0xFF);
                } while ((data[i++] & 0x80) != 0);
            }
            int length = data[i++] & 0xFF;
            tags.put(tag, Arrays.copyOfRange(data, i, i + length));
            i += length;
        }
        return tags;
    }
}
