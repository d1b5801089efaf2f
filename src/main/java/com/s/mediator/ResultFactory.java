package com.s.mediator;

import com.s.addressing.Address;
import com.s.addressing.MessageTypes;
import com.jalraro.command.CommandRegistry;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.participants.Participant;
import com.s.payloads.CommandPayload;
import com.s.results.ResultProducer;

/**
 * Creates result messages sent from this participant's address, each
 * tagged with one of the {@link MessageTypes}.
 */
public final class ResultFactory extends Participant implements ResultProducer {

    /**
     * The message types used to tag the results.
     */
    private MessageTypes types;

    /**
     * Instantiates {@link ResultFactory} with the specified {@link MessageTypes} and
     * {@link Address}.
     *
     * @param types The {@link MessageTypes} reference.
     * @param address The {@link Address} of this participant.
     */
    public ResultFactory(
            final MessageTypes types,
            final Address address
    ) {
        super(address);
        this.types = types;
    }

    /**
     * Creates a command result message wrapping the specified command.
     *
     * @param target The target address.
     * @param payload The command to be wrapped.
     */
    @Override
    public final Message buildCommandResult(
            final Address target,
            final CommandRegistry payload
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Each builder differs only in the type taken from the MessageTypes given at construction;
        // the same source address marks every result as coming from this participant.
        builder.type = types.commandResult;
        builder.payload = new CommandPayload(payload);
        builder.source = address;
        builder.target = target;
        //@formatter:on
        return builder.build();
    }

    /**
     * Creates a user result message wrapping the specified command.
     *
     * @param target The target address.
     * @param payload The command to be wrapped.
     */
    @Override
    public final Message buildResultWithUser(
            final Address target,
            final CommandRegistry payload
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Same shape as the command result; only the userResult type lets receivers tell the two
        // apart.
        builder.type = types.userResult;
        builder.payload = new CommandPayload(payload);
        builder.source = address;
        builder.target = target;
        //@formatter:on
        return builder.build();
    }

    /**
     * Creates a result message wrapping the specified command.
     *
     * @param target The target address.
     * @param payload The command to be wrapped.
     */
    @Override
    public final Message buildResult(
            final Address target,
            final CommandRegistry payload
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Plain result type. Reusing a payload here would share it between messages, since the
        // command registry is wrapped rather than copied.
        builder.type = types.result;
        builder.payload = new CommandPayload(payload);
        builder.source = address;
        builder.target = target;
        //@formatter:on
        return builder.build();
    }

    /**
     * Creates an error message wrapping the specified exception.
     *
     * @param target The target address.
     * @param error The exception to be wrapped.
     */
    @Override
    public final Message buildError(
            final Address target,
            final Exception error
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Errors carry the exception itself, not a command, so receivers must switch on the type
        // before casting the payload.
        builder.type = types.error;
        builder.payload = new ErrorPayload(error);
        builder.source = address;
        builder.target = target;
        //@formatter:on
        return builder.build();
    }
}
