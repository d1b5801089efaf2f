package com.s.responses;

import com.s.model.ParseResult;

/**
 * Payload of a remote parse operation's answer.
 */
public final class ParseResponse {

    public final ParseResult data;

    public ParseResponse(final ParseResult data) {
        this.data = data;
    }
}
