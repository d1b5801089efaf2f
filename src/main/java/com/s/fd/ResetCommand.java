/*
 * Payload with its own logger and an empty release; StartupCommand tests for this type to choose
 * onReset.
 */
package com.s.fd;

import com.s.base.DefaultPayload;
import com.s.logging.SdkLogger;

public final class ResetCommand extends DefaultPayload {
    private SdkLogger tracker = SdkLogger.create("ContactlessReaderSdk::core",
            ResetCommand.class.getSimpleName(), "3.0.4");

    @Override
    public final void release() {
    }
}
