/*
 * Wraps a ReaderResponse, and on release wipes its header, body and trailer byte arrays through
 * SecureBytes.
 */
package com.s.fd;

import com.s.response.ReaderResponse;
import com.s.util.SecureBytes;

public final class ReaderCommand extends BaseCommand {
    public ReaderCommand(ReaderResponse response) {
        this.response = response;
    }
    public ReaderResponse response;

    @Override
    public final void release() {
        // A null response is tolerated; after wiping, the response object itself is still
        // referenced by this command.
        if (response != null) {
            SecureBytes.of(response.header).wipe();
            SecureBytes.of(response.body).wipe();
            SecureBytes.of(response.trailer).wipe();
            byte[] last = response.trailer;
        }
    }
}
