/*
 * Builds a command APDU from a four-byte header, an optional data field preceded by its length
 * byte, and a trailing expected-length byte, and serialises it with toBytes. Both constructors go
 * through setHeader, which also derives a readable command name from the class and instruction
 * bytes. Under class 0x00 or 0x80, setHeader rejects any instruction it does not list. Both
 * constructors set the expected-length flag, so every serialised command ends with the le byte.
 */
package com.app.apdu;

public class CommandApdu {

    private final int headerSize = 4;
    public byte[] header;
    public byte[] data;
    public String commandName = "";
    private byte lc;
    private byte le;
    private boolean hasLe = false;

    public CommandApdu(
            final byte cla,
            final byte ins,
            final byte p1,
            final byte p2,
            final byte[] data,
            final byte le) {
        setHeader(cla, ins, p1, p2);
        // Lc is the data length cast to one byte; for example, 5 data bytes give Lc 0x05, and null
        // data gives zero.
        this.lc = (data != null) ? (byte) data.length : 0;
        this.data = data;
        this.le = le;
        hasLe = true;
    }

    public CommandApdu(final byte cla, final byte ins, final byte p1, final byte p2, final byte le) {
        setHeader(cla, ins, p1, p2);
        this.le = le;
        hasLe = true;
    }

    // Stores the header bytes and resolves a readable command name from class and instruction.
    private void setHeader(final byte cla, final byte ins, final byte p1, final byte p2) {
        header = new byte[headerSize];
        header[0] = cla;
        header[1] = ins;
        header[2] = p1;
        header[3] = p2;
        // A class byte other than 0x00 or 0x80 leaves the name empty without checking the
        // instruction. Under those two classes, an unlisted instruction throws ApduException.
        switch (cla) {
            case 0:
                switch (ins) {
                    case (byte) 0xA4:
                        commandName = "SELECT COMMAND";
                        break;
                    case (byte) 0xB2:
                        commandName = "READ RECORD";
                        break;
                    default:
                        // The instruction is appended as a signed decimal, so 0xB0 appears as -80.
                        throw new ApduException("Unknown command: " + ins);
                }
                break;
            case (byte) 0x80: {
                switch ((ins)) {
                    case (byte) 0xEA:
                        commandName = "EXCHANGE RELAY RESISTANCE DATA";
                        break;
                    case (byte) 0x2A:
                        commandName = "COMPUTE CRYPTOGRAPHIC CHECKSUM";
                        break;
                    case (byte) 0xAE:
                        commandName = "GENERATE AC";
                        break;
                    case (byte) 0xA8:
                        commandName = "GET PROCESSING OPTIONS";
                        break;
                    case (byte) 0xCA:
                        commandName = "GET DATA";
                        break;
                    case (byte) 0xDA:
                        commandName = "PUT DATA";
                        break;

                    default:
                        throw new ApduException("Unknown command: " + ins);
                }
            }
            break;
            default:
                commandName = "";
                break;
        }

    }

    public byte[] toBytes() {
        // With data, the size is header, Lc and data; without data, it is the header alone. For
        // example, 3 data bytes plus Le give 4 + 1 + 3 + 1 = 9 bytes.
        final int arrSize = (data != null) ? 5 + data.length : headerSize;
        final byte[] arr = new byte[(!hasLe) ? arrSize : arrSize + 1];
        System.arraycopy(header, 0, arr, 0, headerSize);
        if (data != null) {
            arr[4] = lc;
            // The copy length is read back from Lc as an unsigned value, so a byte such as 0xC8
            // copies 200 bytes rather than a negative count.
            System.arraycopy(data, 0, arr, 5, arr[4] & 0xFF);
        }
        if (hasLe) {
            // Le always takes the last slot, after the data when there is any, or straight after
            // the header otherwise.
            arr[arr.length - 1] = le;
        }
        return arr;
    }
}
