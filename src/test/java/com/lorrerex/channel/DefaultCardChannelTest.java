/*
 * Drives DefaultCardChannel against a StandInCard through a StandInCardConnector. It checks the
 * parsed responses to SELECT of the PPSE and of an application, READ RECORD, GET PROCESSING
 * OPTIONS and PUT DATA, and the status words of refused commands. Each test gets a new card and
 * channel from connect, which confirms the connection callback ran before any command is sent.
 */
package com.lorrerex.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrerex.select.SelectApduResponse;
import com.s.emv.DirectoryEntry;
import com.s.emv.FciTemplate;
import com.s.emv.ProprietaryTemplateDataPpse;
import com.s.emv.ProprietaryTemplateDataSelect;
import com.s.readrecord.ReadRecordResponse;
import com.s.s.GpoResponse;
import com.sdk.apdu.SelectCommandResponse;
import com.talrolio.mpos.sdk.card.apdu.error.ReadRecordError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.card.StandInCard;
import standin.card.StandInCardConnector;
import standin.card.StandInCardData;

public class DefaultCardChannelTest {

    private StandInCard card;
    private DefaultCardChannel channel;

    @Before
    public void connect() {
        card = new StandInCard();
        channel = new DefaultCardChannel();
        channel.setConnector(new StandInCardConnector(card));
        // A one-element array lets the lambda set a flag; the assertion shows awaitConnection ran
        // the callback before returning.
        boolean[] connected = {false};
        channel.awaitConnection(() -> connected[0] = true);
        assertTrue(connected[0]);
    }

    @Test
    public void selectsPpseAndApplicationAndReadsARecord() {
        // SELECT of the PPSE returns the directory of applications inside its FCI issuer data.
        SelectCommandResponse ppse = channel.sendCommandString(StandInCard.PPSE);
        assertTrue(ppse.isSuccessful());
        FciTemplate<ProprietaryTemplateDataPpse> directory = ppse.getBuild().getFciTemplate();
        assertEquals("2PAY.SYS.DDF01", text(directory.getDfName()));
        List<DirectoryEntry> entries = directory.getFciProprietaryTemplate().getFciIssuerData().getDirectoryEntries();
        // The card lists two applications. The D-PAS entry comes first with kernel identifier 06,
        // and the other carries priority 02.
        assertEquals(2, entries.size());
        assertArrayEquals(StandInCard.hex(StandInCardData.DPAS_AID), entries.get(0).getAdfName().getContent());
        assertEquals("D-PAS", text(entries.get(0).getCardApplication().getApplicationLabel()));
        assertArrayEquals(new byte[] {0x06}, entries.get(0).getKernelIdentifier().getContent());
        assertArrayEquals(StandInCard.hex(StandInCardData.SECOND_SCHEME_AID), entries.get(1).getAdfName().getContent());
        assertArrayEquals(new byte[] {0x02}, entries.get(1).getCardApplication().getApplicationPriority().getContent());

        // Selecting the D-PAS AID by hex gives that application's own FCI, parsed as a select
        // template.
        SelectApduResponse selected = channel.sendHexCommand(StandInCardData.DPAS_AID);
        assertTrue(selected.isSuccessful());
        FciTemplate<ProprietaryTemplateDataSelect> fci = selected.getSelectResponse().getContent();
        assertArrayEquals(StandInCard.hex(StandInCardData.DPAS_AID), fci.getDfName().getContent());
        ProprietaryTemplateDataSelect template = fci.getFciProprietaryTemplate();
        assertEquals("D-PAS", text(template.getCardApplication().getApplicationLabel()));
        assertEquals("en", text(template.getLanguagePreference()));
        // The PDOL sits in the template's first unnamed slot; the log entry comes from BF0C.
        assertArrayEquals(StandInCard.hex(StandInCardData.PDOL), template.getDfName().getContent());
        assertArrayEquals(StandInCard.hex("0B0A"), template.getFciIssuerData().getDfName().getContent());

        // P2 = SFI << 3 | 4 reads by record number, so SFI 1 gives 0x0C and reads record 1.
        ReadRecordResponse record = channel.readRecord(1, 1 << 3 | 4);
        assertTrue(record.isSuccessful());
        assertArrayEquals(StandInCard.hex("6510000000001230"), find(record.getRecord().getTlvs(), "5A").getContent());
    }

    @Test
    public void processingOptionsAndPutData() {
        // The application is selected first so GET PROCESSING OPTIONS runs against it; this
        // SELECT's response is not checked.
        channel.sendHexCommand(StandInCardData.DPAS_AID);
        // 33 zero bytes give PDOL data of the length the application expects; a mismatched length
        // gets 6700 in the next test.
        byte[] pdolData = new byte[33];
        byte[] command = new byte[2 + pdolData.length];
        // Command template tag 83 and its one-byte length, followed by the PDOL data.
        command[0] = (byte) 0x83;
        command[1] = (byte) pdolData.length;
        GpoResponse gpo = channel.getProcessingOptions(command);
        assertTrue(gpo.isSuccessful());
        // The AFL lists SFI 1 record 1, with one record for offline authentication, and SFI 2
        // records 1 to 2.
        assertArrayEquals(StandInCard.hex("3800"), find(gpo.getContent().getTlvs(), "82").getContent());
        assertArrayEquals(StandInCard.hex("0801010110010200"), find(gpo.getContent().getTlvs(), "94").getContent());

        assertTrue(channel.putData(StandInCard.hex("0102")).isSuccessful());
    }

    @Test
    public void refusedCommandsCarryTheirStatusWords() {
        // An AID the card lacks is answered rather than failed: 6A82 comes back as a
        // SelectApduError, and isExecutionFailed stays false.
        SelectApduResponse unknown = channel.sendHexCommand("A0000000999999");
        assertFalse(unknown.isSuccessful());
        assertFalse(unknown.isExecutionFailed());
        assertTrue(unknown.getError() instanceof SelectApduError);
        assertEquals(0x6A82, unknown.getError().getStatusWord());

        channel.sendHexCommand(StandInCardData.DPAS_AID);
        // Record 7 is not on SFI 1, so the card answers 6A83.
        ReadRecordResponse missing = channel.readRecord(7, 1 << 3 | 4);
        assertTrue(missing.getError() instanceof ReadRecordError);
        assertEquals(0x6A83, missing.getError().getStatusWord());

        // GET PROCESSING OPTIONS whose data does not match the PDOL's length: wrong length.
        assertEquals(0x6700, channel.getProcessingOptions(new byte[] {(byte) 0x83, 0}).getError().getStatusWord());

        // After disconnect the command is not exchanged at all, so the response reports an
        // execution failure and carries no status-word error.
        channel.disconnect();
        ReadRecordResponse noCard = channel.readRecord(1, 1 << 3 | 4);
        assertTrue(noCard.isExecutionFailed());
        assertNull(noCard.getError());
    }

    /**
     * Reads a TLV's content as ASCII, for labels, names and the language preference.
     */
    private static String text(Tlv tlv) {
        return new String(tlv.getContent(), StandardCharsets.US_ASCII);
    }

    /**
     * Returns the first TLV with the tag; a missing tag fails the test with AssertionError.
     */
    private static Tlv find(List<Tlv> tlvs, String tag) {
        for (Tlv tlv : tlvs) {
            if (tlv.getTag().equals(tag)) return tlv;
        }
        throw new AssertionError("no " + tag);
    }
}
