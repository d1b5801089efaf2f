package com.s.api;

import com.s.apierrors.ApiException;
import com.jalraro.command.CommandRegistry;

import java.util.List;

/**
 * Sends custom commands to the PIN Pad and stops the ongoing transaction.
 */
public interface CommandApi {

    /**
     * Stops the ongoing transaction.
     *
     * @throws ApiException if unable to stop ongoing transaction
     */
    void stop() throws ApiException;

    /**
     * Sends a command together with commands to be mapped automatically.
     *
     * @param emvCommand the command to be sent to the PIN Pad
     * @param autoMapCommands the commands to be sent automatically for this request
     */
    void sendCommands(CommandRegistry emvCommand, List<CommandRegistry> autoMapCommands);

    /**
     * Sends a custom command.
     *
     * @param emvCommand the command to be sent to the PIN Pad
     * @throws ApiException if the command cannot be submitted
     */
    void sendCommand(CommandRegistry emvCommand) throws ApiException;
}
