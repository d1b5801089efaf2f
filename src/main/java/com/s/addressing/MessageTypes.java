package com.s.addressing;

/**
 * The message types a result producer tags its results with.
 */
public final class MessageTypes {

    public final Address commandResult = new Address(AddressIds.next(), "COMMAND_RESULT");
    public final Address userResult = new Address(AddressIds.next(), "USER_RESULT");
    public final Address result = new Address(AddressIds.next(), "RESULT");
    public final Address error = new Address(AddressIds.next(), "ERROR");
}
