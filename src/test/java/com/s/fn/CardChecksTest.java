package com.s.fn;

import static org.junit.Assert.assertEquals;

import com.jalraro.command.CommandNode;
import com.jalraro.data.Bytes;
import com.s.card.CardData;
import com.s.card.ContactlessCardData;
import com.s.fa.CardScheme;
import com.s.tags.BrandTag;
import com.zaldanix.session.DataStore;
import com.zaldanix.validation.CheckList;

import org.junit.Test;

/** Card validation checks: the configured brand and contactless application values against the tapped card's. */
public class CardChecksTest {

    private static final byte[] PAN = Bytes.parse("5413330089010434").getBytes();

    private final DataStore lookup = new DataStore();
    private final DataStore nodeLookup = new DataStore();

    private static byte[] hex(String hex) {
        return Bytes.parse(hex).getBytes();
    }

    private ContactlessCardData card(String aid, String ttq) {
        return new ContactlessCardData(CardScheme.MASTERCARD, PAN, hex(aid), hex("A0000000041010"),
                hex("0102"), hex("000000010000"), hex(ttq));
    }

    private void configure(String aid) {
        lookup.add(new CommandNode(14648065, Bytes.parse(aid)));
        nodeLookup.add(new CommandNode(14648066, Bytes.parse("A0000000041010")));
        nodeLookup.add(new CommandNode(14648067, Bytes.parse("0102")));
        nodeLookup.add(new CommandNode(14648068, Bytes.parse("000000010000")));
        nodeLookup.add(new CommandNode(14648069, Bytes.parse("36004000")));
    }

    @Test
    public void brandAndContactlessValuesMatchTheConfiguration() {
        configure("A000000004");
        CheckList checks = new CheckList();
        checks.add(new CardBrandCheck(new BrandTag(40743, CardScheme.MASTERCARD), card("A000000004", "36004000")));
        checks.add(new ContactlessAidCheck(lookup, nodeLookup, card("A000000004", "36004000")));
        assertEquals(true, checks.evaluate());
    }

    @Test
    public void otherBrandFails() {
        assertEquals(false, new CardBrandCheck(new BrandTag(40743, CardScheme.MAESTRO),
                new CardData(CardScheme.MASTERCARD, PAN)).performAssessment());
        assertEquals(true, new CardBrandCheck(new BrandTag(40743, CardScheme.US_MAESTRO),
                new CardData(CardScheme.US_MAESTRO, PAN)).performAssessment());
    }

    @Test
    public void anyContactlessValueDifferingFails() {
        configure("A000000004");
        assertEquals("other AID", false, new ContactlessAidCheck(lookup, nodeLookup, card("A000000003", "36004000")).performAssessment());
        assertEquals("other TTQ", false, new ContactlessAidCheck(lookup, nodeLookup, card("A000000004", "36004001")).performAssessment());
    }
}
