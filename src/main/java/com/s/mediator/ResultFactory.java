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
    private MessageTypes source;

    /**
     * Instantiates {@link ResultFactory} with the specified {@link MessageTypes} and
     * {@link Address}.
     *
     * @param source The {@link MessageTypes} reference.
     * @param succHandleFunc The {@link Address} of this participant.
     */
    public ResultFactory(
            final MessageTypes source,
            final Address succHandleFunc
    ) {
        super(succHandleFunc);
        this.source = source;
    }

    /**
     * Creates a command result message wrapping the specified command.
     *
     * @param ctx The target address.
     * @param payload The command to be wrapped.
     */
    @Override
    public final Message buildCommandResult(
            final Address ctx,
            final CommandRegistry payload
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Each builder differs only in the type taken from the MessageTypes given at construction;
        // the same source address marks every result as coming from this participant.
        builder.type = source.commandResult;
        builder.payload = new CommandPayload(payload);
        builder.source = address;
        builder.target = ctx;
        //@formatter:on
        return builder.build();
    }

    /**
     * Creates a user result message wrapping the specified command.
     *
     * @param ctx The target address.
     * @param payload The command to be wrapped.
     */
    @Override
    public final Message buildResultWithUser(
            final Address ctx,
            final CommandRegistry payload
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Same shape as the command result; only the userResult type lets receivers tell the two
        // apart.
        builder.type = source.userResult;
        builder.payload = new CommandPayload(payload);
        builder.source = address;
        builder.target = ctx;
        //@formatter:on
        return builder.build();
    }

    /**
     * Creates a result message wrapping the specified command.
     *
     * @param ctx The target address.
     * @param payload The command to be wrapped.
     */
    @Override
    public final Message buildResult(
            final Address ctx,
            final CommandRegistry payload
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Plain result type. Reusing a payload here would share it between messages, since the
        // command registry is wrapped rather than copied.
        builder.type = source.result;
        builder.payload = new CommandPayload(payload);
        builder.source = address;
        builder.target = ctx;
        //@formatter:on
        return builder.build();
    }

    /**
     * Creates an error message wrapping the specified exception.
     *
     * @param ctx The target address.
     * @param payload The exception to be wrapped.
     */
    @Override
    public final Message buildError(
            final Address ctx,
            final Exception payload
    ) {
        //@formatter:off
        MessageBuilder builder = new MessageBuilder();
        // Errors carry the exception itself, not a command, so receivers must switch on the type
        // before casting the payload.
        builder.type = source.error;
        builder.payload = new ErrorPayload(payload);
        builder.source = address;
        builder.target = ctx;
        //@formatter:on
        return builder.build();
    }
}
