package com.s.process;

import com.s.context.RequestContext;
import com.s.addressing.Address;
import com.zalratec.protocol.RequestController;

public final class ProcessHandler extends RequestController {
    public ProcessHandler(Address building, RequestContext rGPContext, SecureMessage secureMessage) {
        super(building);
        register(secureMessage.messageBuild.getConnectedTarget(), new ProcessCallback(rGPContext));
    }
}
