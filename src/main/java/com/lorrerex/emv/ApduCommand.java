package com.lorrerex.emv;

import com.app.apdu.Instruction;

import org.jetbrains.annotations.NotNull;

/**
 * The commands the channel sends, by class and instruction byte. The resumed and data forms of GET
 * PROCESSING OPTIONS are the GPO instruction with the payment system index in P1.
 */
public enum ApduCommand {
    SELECT(0x00, Instruction.SELECT),
    GET_PROCESSING_OPTIONS(0x80, Instruction.GPO),
    RESUME_GET_PROCESSING_OPTIONS(0x80, Instruction.GPO),
    DATA_GET_PROCESSING_OPTIONS(0x80, Instruction.GPO),
    READ_RECORD(0x00, Instruction.READ_RECORD),
    GET_DATA(0x80, Instruction.GET_DATA),
    PUT_DATA(0x80, Instruction.PUT_DATA),
    RELAY_RESISTANCE(0x80, Instruction.EXCHANGE_RELAY_RESISTANCE);

    private final int cla;
    private final Instruction instruction;

    ApduCommand(int cla, Instruction instruction) {
        this.cla = cla;
        this.instruction = instruction;
    }

    /** CLA INS P1 P2. */
    @NotNull
    public byte[] header(int p1, int p2) {
        return new byte[]{(byte) cla, (byte) instruction.code, (byte) p1, (byte) p2};
    }

    /** The default-argument form of header: bit 1 of mask leaves P1 at 0, bit 2 P2. */
    @NotNull
    public static byte[] createHeader(@NotNull ApduCommand command, int p1, int mask) {
        return command.header((mask & 1) == 0 ? p1 : 0, 0);
    }
}
