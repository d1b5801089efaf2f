/*
 * A DigestHandler fixed to SHA-1, so each reply carries a 20-byte digest.
 */
package com.zalratec.cryptohandlers;

import com.zalratec.engine.EngineConnection;

/**
 * SHA-1 of the request's data.
 */
public final class Sha1Handler extends DigestHandler {

    public Sha1Handler(final EngineConnection connection) {
        super(connection, "SHA-1");
    }
}
