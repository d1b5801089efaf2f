package com.s.process;

import com.s.context.RequestContext;
import com.s.field.FieldKey;
import com.s.handler.KeyedHandler;

public final class ProcessHandler extends KeyedHandler {
    public ProcessHandler(FieldKey building, RequestContext rGPContext, SecureMessage secureMessage) {
        super(building);
        register(secureMessage.messageBuild.getConnectedTarget(), new ProcessCallback(rGPContext));
    }
}
