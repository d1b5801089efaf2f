/*
 * Feeds hand-built FCI responses to an FciParser that wraps ApplicationInfoParser and
 * IssuerDiscretionaryDataParser, and checks where each tag inside the A5 template lands. One test
 * fills every slot. The other leaves out the optional tags and then the whole A5 template.
 */
package com.s.select;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.s.emv.FciTemplate;
import com.s.emv.ProprietaryTemplateDataSelect;
import com.sdk.parser.FciParser;

import java.util.HexFormat;

import org.junit.Test;

public class ApplicationInfoParserTest {

    private final FciParser<ProprietaryTemplateDataSelect> parser =
            new FciParser<>(new ApplicationInfoParser(new IssuerDiscretionaryDataParser()));

    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s.replace(" ", ""));
    }

    @Test
    public void eachTagLandsInItsSlot() {
        // A5 25 spans 37 bytes: 50 (5), 87 (3), 9F38 (6), 5F2D (5), 9F11 (4), 9F12 (6) and an
        // 8-byte BF0C holding a single 9F6E.
        FciTemplate<ProprietaryTemplateDataSelect> fci = parser.parse(hex("8405A000000001 A5 25 5003414243 870102"
                + " 9F3803 9F3704 5F2D02656E 9F110101 9F1203585958 BF0C05 9F6E0201FF"));
        ProprietaryTemplateDataSelect template = fci.getFciProprietaryTemplate();
        assertArrayEquals(hex("02"), template.getCardApplication().getApplicationPriority().getContent());
        // The 9F38 value 9F3704 is read back through getDfName, and the 9F11 value 01 through
        // getSfi below.
        assertArrayEquals(hex("9F3704"), template.getDfName().getContent());
        assertArrayEquals(hex("01"), template.getSfi().getContent());
        assertArrayEquals(hex("585958"), template.getApplicationPreferredName().getContent());
        assertArrayEquals(hex("656E"), template.getLanguagePreference().getContent());
        // No log entry: the form factor identifier and nothing after it.
        assertNull(template.getFciIssuerData().getDfName().getContent());
        assertArrayEquals(hex("01FF"), template.getFciIssuerData().getIssuerDiscretionary().getContent());
        assertEquals(0, template.getFciIssuerData().getEntries().size());
    }

    @Test
    public void optionalTagsMayBeMissing() {
        // A5 05 holds only the label, so the absent tags read as null contents, and with no BF0C
        // there is no issuer data object at all.
        ProprietaryTemplateDataSelect template = parser.parse(hex("8405A000000001 A5 05 5003414243")).getFciProprietaryTemplate();
        assertArrayEquals(hex("414243"), template.getCardApplication().getApplicationLabel().getContent());
        assertNull(template.getCardApplication().getApplicationPriority().getContent());
        assertNull(template.getDfName().getContent());
        assertNull(template.getLanguagePreference().getContent());
        assertNull(template.getFciIssuerData());

        // With only the 84 tag, the DF name is filled and no proprietary template is built.
        FciTemplate<ProprietaryTemplateDataSelect> bare = parser.parse(hex("8405A000000001"));
        assertArrayEquals(hex("A000000001"), bare.getDfName().getContent());
        assertNull(bare.getFciProprietaryTemplate());
    }
}
