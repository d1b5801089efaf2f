/*
 * Runs the contactless kernel from getInstance against an in-process card object, recording each
 * command the kernel sends through the transceiver. One test expects a LinkageError before any
 * command goes out. The other expects a null transceiver to end the transaction as ABORTED with
 * error code "02" and no last command.
 */
package com.unionpay.kernel.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardData;

@RunWith(RobolectricTestRunner.class)
public class UPContactlessKernelTest {

    /** Terminal data is looked up under ConfigKeys' tag names, which come from hidden strings. */
    @Test
    public void transactionOnStandInCardStopsAtHiddenTagNamesBeforeAnyCommand() {
        StandInCard card = new StandInCard();
        List<byte[]> commands = new ArrayList<>();
        // The transceiver logs each command before the card answers it, so the list shows how many
        // commands went out.
        UPNfcTransceiver nfc = command -> {
            commands.add(command);
            return card.transceive(command);
        };
        HashMap<String, byte[]> terminalData = new HashMap<>();
        terminalData.put("9F02", HexFormat.of().parseHex("000000001000"));
        terminalData.put("4F", HexFormat.of().parseHex(StandInCardData.SECOND_SCHEME_AID));
        UPContactlessKernel kernel = UPContactlessKernel.getInstance();
        kernel.setTerminalData(terminalData);
        // With terminal data in place, the transaction is expected to fail with a LinkageError.
        assertThrows(LinkageError.class, () -> kernel.performTransaction(nfc, true));
        // No command reached the transceiver, so the failure came before the first exchange.
        assertEquals(0, commands.size());
    }

    @Test
    public void missingTransceiverAbortsWithItsErrorCode() {
        UPContactlessResult result = UPContactlessKernel.getInstance().performTransaction(null, true);
        assertEquals(Outcome.ABORTED, result.getOutcome());
        assertEquals("02", result.getErrorCode());
        // No command was sent, so there is no last command to report.
        assertNull(result.getLastAPDUCommand());
    }
}
