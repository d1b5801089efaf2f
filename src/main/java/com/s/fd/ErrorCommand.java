/*
 * Carries a ReaderError and clears it on release.
 */
package com.s.fd;

import com.s.reader.ReaderError;

public final class ErrorCommand extends BaseCommand {
    public final ReaderError error;

    public ErrorCommand(ReaderError error) {
        this.error = error;
    }

    @Override
    public final void release() {
        // A null error is allowed here and is simply skipped.
        if(error != null)
        error.clear();
    }
}
