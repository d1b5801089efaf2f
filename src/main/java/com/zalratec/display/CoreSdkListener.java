/*
 * Handles display-message requests. It takes the UserInterfaceRequest out of the DisplayCommand
 * payload and hands it to the display context's listener. It then replies on the engine connection
 * with an empty-payload message that copies the request's source, target and type.
 */
package com.zalratec.display;

import com.zalratec.engine.EngineConnection;
import com.app.session.ReaderSession;
import com.app.handler.MessageHandler;
import com.s.logging.SdkLogger;
import com.s.messaging.DefaultPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.fd.DisplayCommand;
import com.app.statemachine.ProtocolMachine;
import com.jalraro.command.UserInterfaceRequest;

public final class CoreSdkListener implements MessageHandler {

    /**
     * The logger is tagged with a module name, the class name and a version string.
     */
    private final SdkLogger TAG =
            SdkLogger.create(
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
            final Message dataRequest,
            final ReaderSession context,
            final ProtocolMachine protocolMachine
    ) {
        // get UI request from the request payload
        final UserInterfaceRequest uiRequest =
                (UserInterfaceRequest) ((DisplayCommand) dataRequest.getPayload()).request;

        ((DisplayContext) context).listener.onResult(uiRequest);

        final MessageBuilder response =
                new MessageBuilder();
        response.payload = new DefaultPayload();
        // Source and target are copied as they are, not swapped, so the reply carries the same
        // addresses as the request.
        response.source = dataRequest.getSource();
        response.target = dataRequest.getTarget();
        response.type = dataRequest.getType();
        final Message engineResponse =
                response.build();
        final EngineConnection connect = connection;
        connect.send(engineResponse);
    }
}
