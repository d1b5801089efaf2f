package com.s.selection;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.participants.Participant;

/**
 * The participant of a selector: its address and the event it takes requests under.
 */
public class SelectionMessageFactory extends Participant {

    public final Address ownerAddress;
    public final Events events = new Events();

    public SelectionMessageFactory(final Address ownerAddress) {
        super(ownerAddress);
        this.ownerAddress = ownerAddress;
    }

    /** The selector's events. */
    public static final class Events {

        private final Address request = new Address(AddressIds.next(), "SELECTION_REQUEST");

        public Address requestEvent() {
            return request;
        }
    }
}
