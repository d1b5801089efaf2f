/*
 * Describes a region of a byte array by offset and length. On release it wipes the array and the
 * SecureBytes forms of both ints.
 */
package com.s.fd;

import com.s.util.SecureBytes;

public final class DataLengthCommand extends BaseCommand {
    /**
     * offset and lenght are stored as given and are not checked against the size of data.
     */
    public DataLengthCommand(byte[] data, int offset, int lenght) {
        this.data = data;
        this.offset = offset;
        this.length = lenght;
    }

    public final byte[] data;
    public final int offset;
    public final int length;

    @Override
    public final void release() {
        SecureBytes.of(data).wipe();
        SecureBytes.ofInt(offset).wipe();
        SecureBytes.ofInt(length).wipe();
    }
}
