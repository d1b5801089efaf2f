/*
 * Builds request messages to the display module: a bare request, or one carrying a UI request and
 * its data command's address.
 */
package com.zalratec.contract;

import com.jalraro.command.UserInterfaceRequest;
import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * Requests to the display module.
 */
public interface DisplayRequests {

    Message createRequest(Address command);

    Message createDataRequest(Address command, Address dataCommand, UserInterfaceRequest uiRequest);
}
