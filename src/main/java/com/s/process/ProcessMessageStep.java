package com.s.process;

import com.s.builder.MessageBuilder;
import com.s.context.RequestContext;
import com.s.field.FieldKey;
import com.s.message.Message;
import com.s.registry.BuilderRegistry;
import com.s.step.MessageStep;

public final class ProcessMessageStep extends MessageStep {
    public ProcessMessageStep(RequestContext rGPContext) {
        super(rGPContext);
    }

    @Override
    public final void execute() {
        FieldKey builderKey = keySets.processKeys.getComesTarget();
        if (!BuilderRegistry.responseCache.containsKey(builderKey)) {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
        Message message = ((MessageBuilder) BuilderRegistry.responseCache.get(builderKey))
                .build(keySets.processKeys.getDashboardTarget());
        messageSlot.set(message);
        nextStep.setKey(keySets.commonKeys.getBuiltTarget());
    }
}
