/*
 * Checks how CommandApdu lays out a command: header bytes CLA, INS, P1, P2, then Lc and data when
 * data is given, then Le. It also checks that the constructor takes the command name from the
 * instruction code and throws for an instruction it does not know under class 0x80.
 */
package com.app.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandApduTest {

    @Test
    public void selectCommandCarriesLcDataAndLe() {
        byte[] ppse = "2PAY.SYS.DDF01".getBytes();
        CommandApdu apdu = new CommandApdu((byte) 0x00, (byte) Instruction.SELECT.code, (byte) 0x04, (byte) 0x00, ppse, (byte) 0x00);
        byte[] bytes = apdu.toBytes();
        assertEquals("SELECT COMMAND", apdu.commandName);
        // Five bytes of CLA, INS, P1, P2 and Lc, then the 14 data bytes, then one Le byte: 20 in
        // all.
        assertEquals(5 + ppse.length + 1, bytes.length);
        // Lc sits at index 4 and holds the data length, 14 here.
        assertEquals(ppse.length, bytes[4]);
        assertEquals(0, bytes[bytes.length - 1]);
    }

    @Test
    public void commandWithoutDataIsHeaderAndLe() {
        CommandApdu apdu = new CommandApdu((byte) 0x80, (byte) Instruction.GENERATE_AC.code, (byte) 0x80, (byte) 0x00, (byte) 0x00);
        // Without data there is no Lc, so the command is five bytes: CLA, INS, P1, P2, Le. The
        // second byte shows that GENERATE_AC's code is 0xAE.
        assertArrayEquals(new byte[] {(byte) 0x80, (byte) 0xAE, (byte) 0x80, 0x00, 0x00}, apdu.toBytes());
        assertEquals("GENERATE AC", apdu.commandName);
    }

    @Test
    public void unknownInstructionOfAKnownClassIsRefused() {
        // 0x12 under class 0x80 has no command name, so construction throws ApduException.
        assertThrows(ApduException.class, () -> new CommandApdu((byte) 0x80, (byte) 0x12, (byte) 0, (byte) 0, (byte) 0));
    }
}
