package com.zalratec.display;

import com.zalratec.contract.DisplayRequests;
import com.zalratec.factory.RequestFactoryBase;
import com.zalratec.ident.Identifier;
import com.zalratec.message.DefaultPayload;
import com.zalratec.message.Request;
import com.zalratec.message.RequestBuilder;
import com.s.fd.DisplayCommand;
import com.jalraro.command.UserInterfaceRequest;

/**
 * Builds display requests scoped to the owner id passed to the base factory.
 */
public final class DisplayRequestFactory extends RequestFactoryBase implements DisplayRequests {

    private final DisplayRequestIds requestIds;

    public DisplayRequestFactory(final DisplayRequestIds requestIds, final Identifier cryptoSdkClass) {
        super(cryptoSdkClass);
        this.requestIds = requestIds;
    }

    /**
     * Outcome requests carry no data and are handled by a no-op handler.
     */
    @Override
    public Request createRequest(final Identifier command) {
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.displayOutcomeRequest;
        requestBuilder.payload = new DefaultPayload();
        requestBuilder.scope = ownerId;
        requestBuilder.command = command;
        return requestBuilder.build();
    }

    /**
     * dataCommand is set only on message requests.
     */
    @Override
    public Request createDataRequest(final Identifier command, final Identifier dataCommand, final UserInterfaceRequest uiRequest) {
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.displayMessageRequest;
        requestBuilder.payload = new DisplayCommand(uiRequest);
        requestBuilder.scope = ownerId;
        requestBuilder.command = command;
        requestBuilder.dataCommand = dataCommand;
        return requestBuilder.build();

    }
}
