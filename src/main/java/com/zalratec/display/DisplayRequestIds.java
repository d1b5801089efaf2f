package com.zalratec.display;

import com.zalratec.ident.IdSpace;
import com.zalratec.ident.Identifier;

/**
 * These two ids must match the targets DisplayRequestFactory builds.
 */
public final class DisplayRequestIds {

    final Identifier displayMessageRequest = new Identifier(IdSpace.current(), "DISPLAY_MESSAGE_ID");
    final Identifier displayOutcomeRequest = new Identifier(IdSpace.current(), "DISPLAY_OUTCOME_ID");

    public DisplayRequestIds() {
    }
}
