package com.s.responses;

import com.s.fd.DisplayCommand;
import com.s.messaging.ErrorPayload;

/**
 * Dispatches on an answer's payload when made: an error, a success carrying its data, or other.
 */
public abstract class ResponseHandler {

    protected ResponseHandler(final Object response) {
        if (response instanceof ErrorPayload) {
            onError();
        } else if (response instanceof DisplayCommand) {
            onSuccess();
        } else {
            onOther();
        }
    }

    public abstract void onSuccess();

    public abstract void onError();

    public abstract void onOther();
}
