/*
 * Builds a controller at the given address that, on construction, registers a ProcessCallback over
 * the context under the secure message's connected target.
 */
package com.s.process;

import com.s.context.RequestContext;
import com.s.addressing.Address;
import com.zalratec.protocol.RequestController;

public final class ProcessHandler extends RequestController {
    public ProcessHandler(Address address, RequestContext context, SecureMessage secureMessage) {
        super(address);
        register(secureMessage.keys.getConnectedTarget(), new ProcessCallback(context));
    }
}
