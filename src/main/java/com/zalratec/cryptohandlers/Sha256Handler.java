/*
 * A DigestHandler fixed to SHA-256, so each reply carries a 32-byte digest.
 */
package com.zalratec.cryptohandlers;

import com.zalratec.engine.EngineConnection;

/**
 * SHA-256 of the request's data.
 */
public final class Sha256Handler extends DigestHandler {

    public Sha256Handler(final EngineConnection connection) {
        super(connection, "SHA-256");
    }
}
