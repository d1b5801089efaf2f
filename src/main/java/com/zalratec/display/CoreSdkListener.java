package com.zalratec.display;

import com.zalratec.engine.EngineConnection;
import com.zalratec.engine.ReaderSession;
import com.zalratec.handler.RequestHandler;
import com.zalratec.log.LogTag;
import com.zalratec.message.DefaultPayload;
import com.zalratec.message.Request;
import com.zalratec.message.RequestBuilder;
import com.s.fd.DisplayCommand;
import com.app.statemachine.ProtocolMachine;
import com.jalraro.command.UserInterfaceRequest;

/**
 * Handles display messages by passing the UI request to the listener and then acknowledging the
 * engine.
 */
public final class CoreSdkListener implements RequestHandler {

    private final LogTag TAG =
            LogTag.of(
                    "ContactlessReaderSdk::core",
                    CoreSdkListener.class.getSimpleName(),
                    "3.0.4"
            );

    private final EngineConnection connection;

    public CoreSdkListener(EngineConnection connection) {
        this.connection = connection;
    }

    @Override
    public void handle(
            final Request dataRequest,
            final ReaderSession context,
            final ProtocolMachine protocolMachine
    ) {
        // get UI request from the request payload
        final UserInterfaceRequest uiRequest =
                (UserInterfaceRequest) ((DisplayCommand) dataRequest.getPayload()).request;

        ((DisplayContext) context).listener.onResult(uiRequest);

        // The acknowledgement copies command, scope and target from the request so the engine can
        // match it, and carries an empty payload.
        final RequestBuilder response =
                new RequestBuilder();
        response.payload = new DefaultPayload();
        response.command = dataRequest.getCommand();
        response.scope = dataRequest.getScope();
        response.target = dataRequest.getTarget();
        final Request engineResponse =
                response.build();
        final EngineConnection connect = connection;
        // Sent only after the listener returns, so an exception from the listener leaves the
        // request unacknowledged.
        connect.send(engineResponse);
    }
}
