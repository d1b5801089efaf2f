package com.talrolio.mpos.sdk.card.apdu.base;

import java.io.ByteArrayOutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One C-APDU: the four header bytes (CLA INS P1 P2), optional data and optional Le. Data over 255
 * bytes or an Le over 256 make it an extended APDU (three-byte Lc, two-byte Le).
 */
public final class ApduRequest<T> {
    @NotNull
    private final byte[] header;
    @Nullable
    private final CommandData<T> data;
    @Nullable
    private final Integer le;

    public ApduRequest(@NotNull byte[] header, @Nullable CommandData<T> data, @Nullable Integer le) {
        this.header = header;
        this.data = data;
        this.le = le;
    }

    /**
     * The default-argument form the Java callers use: bit 2 of mask leaves the data out, bit 4 the
     * Le.
     */
    public ApduRequest(@NotNull byte[] header, @Nullable CommandData<T> data, @Nullable Integer le, int mask,
                       @Nullable Object marker) {
        this(header, (mask & 2) == 0 ? data : null, (mask & 4) == 0 ? le : null);
    }

    @NotNull
    public byte[] toBytes() {
        byte[] body = data == null ? new byte[0] : data.toBytes();
        boolean extended = body.length > 255 || (le != null && le > 256);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        if (body.length > 0) {
            if (extended) {
                out.write(0);
                out.write(body.length >> 8);
            }
            out.write(body.length);
            out.write(body, 0, body.length);
        }
        if (le != null) {
            if (extended) {
                if (body.length == 0) {
                    out.write(0);
                }
                out.write(le >> 8);
            }
            out.write(le);
        }
        return out.toByteArray();
    }
}
