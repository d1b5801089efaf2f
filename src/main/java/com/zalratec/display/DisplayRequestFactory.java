/*
 * Builds display messages addressed to the inherited ownerId. createRequest sends an outcome type
 * with an empty payload. createDataRequest wraps a UserInterfaceRequest in a DisplayCommand and
 * also sets dataCommand.
 */
package com.zalratec.display;

import com.zalratec.contract.DisplayRequests;
import com.zalratec.factory.RequestFactoryBase;
import com.s.addressing.Address;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.fd.DisplayCommand;
import com.jalraro.command.UserInterfaceRequest;

public final class DisplayRequestFactory extends RequestFactoryBase implements DisplayRequests {

    private final DisplayRequestIds requestIds;

    public DisplayRequestFactory(final DisplayRequestIds requestIds, final Address cryptoSdkClass) {
        super(cryptoSdkClass);
        this.requestIds = requestIds;
    }

    @Override
    public Message createRequest(final Address command) {
        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.displayOutcomeRequest;
        requestBuilder.payload = new DefaultPayload();
        requestBuilder.target = ownerId;
        requestBuilder.source = command;
        return requestBuilder.build();
    }

    @Override
    public Message createDataRequest(final Address command, final Address dataCommand, final UserInterfaceRequest uiRequest) {
        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.displayMessageRequest;
        // CoreSdkListener casts this payload back to DisplayCommand and its request to
        // UserInterfaceRequest, so both types must stay in step.
        requestBuilder.payload = new DisplayCommand(uiRequest);
        requestBuilder.target = ownerId;
        requestBuilder.source = command;
        // Of the two builders here, only this one sets dataCommand.
        requestBuilder.dataCommand = dataCommand;
        return requestBuilder.build();

    }
}
