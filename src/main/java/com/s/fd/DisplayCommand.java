package com.s.fd;

import com.jalraro.command.UserInterfaceRequest;

/**
 * Payload of a display request: the user interface request to show.
 */
public final class DisplayCommand extends BaseCommand {

    public UserInterfaceRequest request;
    /** The data a successful answer carries. */
    public com.jalraro.command.CommandNode tlv;

    public DisplayCommand(UserInterfaceRequest request) {
        this.request = request;
    }

    /**
     * The request is the caller's; nothing here to wipe.
     */
    @Override
    public final void release() {
        request = null;
    }
}
