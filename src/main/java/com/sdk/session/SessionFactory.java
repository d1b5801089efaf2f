package com.sdk.session;

import com.jalraro.command.CommandRegistry;
import com.jalraro.command.CommandNode;
import com.jalraro.data.ByteData;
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
     * the tag the read handler uses (a plain node: the tag dictionary does not load, see README),
     * or no data when there was none.
     */
    public static Message createResponse(final Message request, final TimedData data) {
        ResponsePayload payload = new ResponsePayload(false);
        if (data != null) {
            CommandRegistry command = new CommandRegistry();
            command.add(new CommandNode(-16777205, new ByteData(data.getBytes())));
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
