/*
 * Runs ContactlessKernel.performTransaction against a StandInCard through an NfcTransceiver that
 * reports the card as present. Before each test the terminal data map in ContactlessConfiguration
 * is reset. The tests vary that map (amount 9F02, capabilities 9F33, CVM limit DF01, AID 9F06) or
 * the card's GPO response, then read the final outcome, the kernel data and the internal data from
 * the ContactlessResult.
 */
package com.pelvinex.app.ttpkernel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.HashMap;
import java.util.HexFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.card.StandInCard;
import standin.card.StandInCardData;

@RunWith(RobolectricTestRunner.class)
public class ContactlessKernelTest {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    private ContactlessKernel kernel;
    private HashMap<String, byte[]> terminal;

    @Before
    public void setUp() {
        kernel = ContactlessKernel.getInstance(RuntimeEnvironment.getApplication());
        // terminal is the configuration's own map, so clearing it removes whatever an earlier test
        // put there.
        terminal = ContactlessConfiguration.getInstance().getTerminalData();
        terminal.clear();
        // Amount 000000001000 with two decimals is 10.00; the CVM limit cases below are measured
        // against it.
        terminal.put("9F02", HEX.parseHex("000000001000"));
        terminal.put("9C", new byte[] {0x00});
        terminal.put("9F1A", HEX.parseHex("0840"));
        terminal.put("5F2A", HEX.parseHex("0840"));
        terminal.put("9F66", HEX.parseHex("B6004000"));
    }

    private static NfcTransceiver reader(StandInCard card) {
        return new NfcTransceiver() {
            @Override public boolean isCardPresent() { return true; }
            // Each command goes straight to the card's transceive, and no I/O error is raised.
            @Override public byte[] transceive(byte[] data) { return card.transceive(data); }
        };
    }

    private ContactlessResult run(StandInCard card) {
        return kernel.performTransaction(reader(card), ContactlessConfiguration.getInstance());
    }

    @Test
    public void transactionOnTheStandInCardCompletesOnline() {
        ContactlessResult result = run(new StandInCard());

        assertEquals(TtpOutcome.COMPLETED_ONLINE, result.getFinalOutcome());
        assertEquals(StandInCardData.DPAS_AID, HEX.formatHex(result.getData().get("84")));
        assertNotNull(result.getData().get("9F26"));
        // DF03 holds a whole TLV: DF 03 01 followed by the CVM byte, which is 1F (no CVM) as the
        // cases below label it. With no DF01 set, the result reports FFFFFFFFFFFF for DF01.
        assertArrayEquals(HEX.parseHex("DF03011F"), result.getInternalData().get("DF03"));
        assertArrayEquals(HEX.parseHex("FFFFFFFFFFFF"), result.getInternalData().get("DF01"));
        assertArrayEquals(HEX.parseHex("9000"), result.getLastSW());
        assertArrayEquals(Version.getVersion(), kernel.getKernelData().get("DF02"));
    }

    @Test
    public void cardCvmListIsMappedOverTheCvmRequiredLimit() {
        // A CVM required limit of 5.00, below the 10.00 amount, so the capability cases select
        // from the card's CVM list.
        terminal.put("DF01", HEX.parseHex("000000000500"));
        String[][] cases = {
            {"E06808", "DF030102"}, // online PIN, signature, no CVM: online PIN comes first
            {"E02808", "DF03011E"}, // signature
            {"E00808", "DF03011F"}, // no CVM
            {"E00000", "DF030100"}, // none supported: declined
        };
        for (String[] c : cases) {
            terminal.put("9F33", HEX.parseHex(c[0]));
            // Each failure message is the case's 9F33 value.
            assertArrayEquals(c[0], HEX.parseHex(c[1]), run(new StandInCard()).getInternalData().get("DF03"));
        }
        // 4.99 is under the limit, so 1F (no CVM) comes back even though 9F33 is still E00000 from
        // the last case.
        terminal.put("9F02", HEX.parseHex("000000000499"));
        assertArrayEquals(HEX.parseHex("DF03011F"), run(new StandInCard()).getInternalData().get("DF03"));
    }

    @Test
    public void thinClientFailuresAreMappedToOutcomes() {
        // An AID the card does not offer ends with TRY_ANOTHER_CARD, while the second scheme's AID
        // completes online.
        terminal.put("9F06", HEX.parseHex("A0000000041010"));
        assertEquals(TtpOutcome.TRY_ANOTHER_CARD, run(new StandInCard()).getFinalOutcome());
        terminal.put("9F06", HEX.parseHex(StandInCardData.SECOND_SCHEME_AID));
        assertEquals(TtpOutcome.COMPLETED_ONLINE, run(new StandInCard()).getFinalOutcome());
        terminal.remove("9F06");

        StandInCard.Application missingRecord = StandInCardData.dpasApplication();
        // The AFL now asks for records 1 to 3 of SFI 1; the card's answer to those reads ends the
        // transaction with TERMINATE.
        missingRecord.processingOptions.put("94", HEX.parseHex("08010300"));
        assertEquals(TtpOutcome.TERMINATE, run(new StandInCard(missingRecord)).getFinalOutcome());

        NfcTransceiver removed = new NfcTransceiver() {
            @Override public boolean isCardPresent() { return true; }
            // An IOException on the first exchange gives RE_PRESENT_CARD, and no DF03 is set.
            @Override public byte[] transceive(byte[] data) throws IOException { throw new IOException("Tag was lost."); }
        };
        ContactlessResult result = kernel.performTransaction(removed, ContactlessConfiguration.getInstance());
        assertEquals(TtpOutcome.RE_PRESENT_CARD, result.getFinalOutcome());
        assertEquals(null, result.getInternalData().get("DF03"));
    }

    @Test
    public void errorEndsAbortedAtTheHiddenDecoder() {
        terminal.remove("9F02");

        // the decoder reads its blanked (empty) literal before it reaches MethodCache
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> run(new StandInCard()));
        assertEquals(TtpOutcome.ABORTED, ContactlessResult.getInstance().getFinalOutcome());
    }
}
