package com.s.responses;

import com.s.fd.NodeCommand;
import com.s.messaging.ErrorPayload;

/**
 * Dispatches an answer's payload when constructed: an error to onError, an answer with a node,
 * data or a parse result to onSuccess, anything else to onOther.
 */
public abstract class ResponseHandler {

    public ResponseHandler(final Object response) {
        if (response instanceof ErrorPayload) {
            onError();
        } else if (response instanceof NodeCommand || response instanceof DataResponse
                || response instanceof ParseResponse) {
            onSuccess();
        } else {
            onOther();
        }
    }

    public abstract void onSuccess();

    public abstract void onError();

    public abstract void onOther();
}
