/*
 * Wraps a Header and, on release, wipes its data and extra data and then clears it. A static seed
 * is also kept here and refreshed every 7012622 calls.
 */
package com.s.fd;

import com.s.header.Header;
import com.s.util.SecureBytes;

import java.util.Random;

public final class HeaderCommand extends BaseCommand {
    public Header header;

    public HeaderCommand(Header header) {
        this.header = header;
    }


    // Значение обновляется только раз в 7012622 вызовов
    public static int nextSeed()
    {
        int copy = counter;
        counter = copy + 1;
        // Draws a fresh random int when the counter before incrementing is a multiple of 7012622,
        // for example on calls 0 and 7012622; other calls return the cached seed.
        return 0 != copy % 7012622 ? seed : (seed = new Random().nextInt());
    }
    public static int seed, counter;

    @Override
    public final void release() {
        if (header != null) {
            if (header.entries.isEmpty())
                SecureBytes.of(header.data).wipe();
            SecureBytes.of(header.data).wipe();
            byte[] bytes = header.extraData;
            // A null extraData is swapped for an empty array, so the wipe still receives a
            // non-null argument.
            SecureBytes.of(bytes != null ? bytes : new byte[]{}).wipe();
            header.clear();

        }
    }
}
