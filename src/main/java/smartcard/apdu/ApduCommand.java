/*
 * Encodes a four-byte header and optional data into one byte array, choosing the short or extended
 * form by data length. dataOffset records where the data starts inside buffer.
 */
package smartcard.apdu;

public class ApduCommand {
    public final byte[] buffer;
    public transient int dataOffset;

    public ApduCommand(int cla, int ins, int p1, int p2, byte[] data, int dataLength) {
        if (dataLength > 0xFFFF) {
            throw new IllegalArgumentException("dataLength is too large");
        }

        // With no data only the header is kept and dataOffset stays 0.
        if (dataLength == 0) {
            this.buffer = new byte[4];
            writeHeader(cla, ins, p1, p2);
        } else if (dataLength <= 0xFF) {
            // Short APDU
            buffer = new byte[6 + dataLength];
            writeHeader(cla, ins, p1, p2);
            // For 3 data bytes the buffer is 6 + 3 = 9 bytes: header, Lc of 03, data at offsets 5
            // to 7, and a closing 00.
            buffer[4] = (byte) dataLength;
            dataOffset = 5;
            // data must be non-null and hold at least dataLength bytes, or arraycopy throws.
            System.arraycopy(data, 0, buffer, 5, dataLength);
            buffer[5 + dataLength] = 0x00;
        } else {
            // Extended APDU
            buffer = new byte[9 + dataLength];
            writeHeader(cla, ins, p1, p2);
            // Extended form: a 0x00 marker followed by a two-byte Lc, and a two-byte Le 00 00. For
            // 0x0123 bytes the Lc bytes are 01 23 and the buffer is 9 + 291 = 300 bytes long.
            buffer[4] = 0x00;
            buffer[5] = (byte) (dataLength >> 8);
            buffer[6] = (byte) dataLength;
            dataOffset = 7;
            System.arraycopy(data, 0, buffer, 7, dataLength);
            buffer[7 + dataLength] = 0x00;
            buffer[8 + dataLength] = 0x00;
        }
    }

    /**
     * Each cast keeps only the low eight bits, so 0x1A4 is stored as A4; buffer is always
     * allocated before this call.
     */
    public final void writeHeader(int cla, int ins, int p1, int p2) {
        buffer[0] = (byte) cla;
        buffer[1] = (byte) ins;
        buffer[2] = (byte) p1;
        buffer[3] = (byte) p2;
    }

    public byte[] getBuffer() {
        // Returns a copy, so changing the result leaves the stored bytes unchanged.
        return buffer.clone();
    }

    @Override
    public String toString() {
        String prefix = "APDUCommand: ";
        StringBuilder result = new StringBuilder();
        // Each byte becomes two uppercase hex digits, so 0x0A prints as 0A.
        for(byte b: buffer) result.append(String.format("%02X", b));
        return prefix + result + " [dataOffset: " + dataOffset + "]";
    }

}
