package com.talrolio.mpos.sdk.card.apdu.base;

import com.s.dt.Validator;
import com.s.v.ResponseFactory;
import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * One command to the card: sends its request over a connector and fills the response of the
 * subclass with the parsed answer when the validator accepts it, else with the factory's error.
 */
public abstract class BaseApduCommand<C, E extends ApduError> {
    @NotNull
    private final ApduRequest<?> request;
    @NotNull
    private final ResponseFactory<C, E> responseFactory;
    @NotNull
    private final Validator<byte[]> validator;

    protected BaseApduCommand(@NotNull ApduRequest<?> request, @NotNull ResponseFactory<C, E> responseFactory,
                              @NotNull Validator<byte[]> validator) {
        this.request = request;
        this.responseFactory = responseFactory;
        this.validator = validator;
    }

    /** The response this command fills. */
    @NotNull
    public abstract ApduResponse responseParser();

    @NotNull
    public ApduResponse execute(@NotNull CardConnector connector) {
        ApduResponse response = responseParser();
        byte[] raw;
        try {
            raw = connector.transceive(request.toBytes());
        } catch (IOException e) {
            return response;
        }
        if (raw == null) {
            return response;
        }
        if (validator.isValid(raw)) {
            response.setContent(responseFactory.parse(raw));
        } else {
            response.setError(responseFactory.createError(raw));
        }
        return response;
    }
}
