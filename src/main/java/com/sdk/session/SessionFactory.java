package com.sdk.session;

import com.jalraro.command.CommandRegistry;
import com.jalraro.command.PaymentFactory;
import com.s.ez.TimedData;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.payloads.ResponsePayload;

/**
 * Builds the reader service's answers to requests.
 */
public final class SessionFactory {

    /**
     * @return the answer to the request, sent back to its source: the data the reader gave, under
     * the same tag the read handler uses, or no data when there was none.
     */
    public static Message createResponse(final Message request, final TimedData data) {
        ResponsePayload payload = new ResponsePayload(false);
        if (data != null) {
            CommandRegistry command = new CommandRegistry();
            command.add(PaymentFactory.create(-16777205, data.getBytes()));
            payload = new ResponsePayload(command, true);
        }
        MessageBuilder builder = new MessageBuilder();
        builder.type = request.getType();
        builder.source = request.getTarget();
        builder.target = request.getSource();
        builder.payload = payload;
        return builder.build();
    }
}
