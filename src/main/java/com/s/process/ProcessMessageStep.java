/*
 * Builds the process message from a cached ProcessMessageBuilder found under the comes-target key,
 * stores it in the message slot and points the next step at the common built-target key.
 */
package com.s.process;

import com.s.context.RequestContext;
import com.s.addressing.Address;
import com.s.messaging.Message;
import com.zaldanix.message.ApduResponse;
import com.zaldanix.message.ProcessMessageBuilder;
import com.s.step.MessageStep;

public final class ProcessMessageStep extends MessageStep {
    public ProcessMessageStep(RequestContext rGPContext) {
        super(rGPContext);
    }

    @Override
    public final void execute() {
        Address builderKey = keySets.processKeys.getComesTarget();
        // A missing builder ends the step with SecurityException before the slot or next key
        // changes.
        if (!ApduResponse.responseCache.containsKey(builderKey)) {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
        Message message = ((ProcessMessageBuilder) ApduResponse.responseCache.get(builderKey))
                .build(keySets.processKeys.getDashboardTarget());
        messageSlot.set(message);
        nextStep.setKey(keySets.commonKeys.getBuiltTarget());
    }
}
