/*
 * Checks that DirectoryEntriesParser turns a PPSE directory of back-to-back 61 templates into
 * DirectoryEntry objects, one per template and in input order. The parse result is cast to
 * FciIssuerDataPpse to reach the entry list. Each assertion then reads one slot of an entry: ADF
 * name, priority, label, kernel identifier or extended selection.
 */
package com.s.ppse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.s.emv.DirectoryEntry;
import com.s.emv.FciIssuerDataPpse;

import java.util.HexFormat;
import java.util.List;

import org.junit.Test;

public class DirectoryEntriesParserTest {

    /**
     * Spaces are stripped first so the input can be laid out one TLV per group; parseHex throws
     * IllegalArgumentException on an odd digit count or a non-hex character.
     */
    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s.replace(" ", ""));
    }

    @Test
    public void everyTemplateBecomesAnEntryInItsOrder() {
        // 42 bytes, a multiple of the first template's value length; the first AID ends in 61.
        byte[] directory = hex("61 07 4F05A000000061"
                + " 61 0A 4F05A000000002 870102"
                + " 61 13 4F05A000000003 9F2A0106 9F290100 50024142");
        // A parse result of any other type fails here with ClassCastException rather than at an
        // assertion.
        List<DirectoryEntry> entries = ((FciIssuerDataPpse) new DirectoryEntriesParser().parse(directory)).getDirectoryEntries();
        assertEquals(3, entries.size());
        assertArrayEquals(hex("A000000061"), entries.get(0).getAdfName().getContent());
        // Missing priority: an empty 87; missing label and kernel id: tags without a value.
        assertArrayEquals(new byte[0], entries.get(0).getCardApplication().getApplicationPriority().getContent());
        assertNull(entries.get(0).getCardApplication().getApplicationLabel().getContent());
        assertNull(entries.get(0).getKernelIdentifier().getContent());
        assertArrayEquals(hex("A000000002"), entries.get(1).getAdfName().getContent());
        assertArrayEquals(hex("02"), entries.get(1).getCardApplication().getApplicationPriority().getContent());
        assertArrayEquals(hex("A000000003"), entries.get(2).getAdfName().getContent());
        assertArrayEquals(hex("4142"), entries.get(2).getCardApplication().getApplicationLabel().getContent());
        assertArrayEquals(hex("06"), entries.get(2).getKernelIdentifier().getContent());
        assertArrayEquals(hex("00"), entries.get(2).getExtendedSelection().getContent());
    }
}
