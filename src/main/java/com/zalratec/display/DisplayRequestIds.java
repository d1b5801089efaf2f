/*
 * Two Addresses with fresh ids name the display-message and display-outcome types, used both as
 * message types and as controller keys.
 */
package com.zalratec.display;

import com.s.addressing.AddressIds;
import com.s.addressing.Address;

public final class DisplayRequestIds {

    final Address displayMessageRequest = new Address(AddressIds.next(), "DISPLAY_MESSAGE_ID");
    final Address displayOutcomeRequest = new Address(AddressIds.next(), "DISPLAY_OUTCOME_ID");

    public DisplayRequestIds() {
    }
}
