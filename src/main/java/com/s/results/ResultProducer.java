package com.s.results;

import com.jalraro.command.CommandRegistry;
import com.s.addressing.Address;
import com.s.messaging.Message;

/**
 * Builds the result messages a participant sends to a target address.
 */
public interface ResultProducer {

    Message buildCommandResult(Address target, CommandRegistry payload);

    Message buildResultWithUser(Address target, CommandRegistry payload);

    Message buildResult(Address target, CommandRegistry payload);

    Message buildError(Address target, Exception error);
}
