/*
 * A DigestHandler fixed to MD5, so each reply carries a 16-byte digest.
 */
package com.zalratec.cryptohandlers;

import com.zalratec.engine.EngineConnection;

/**
 * MD5 of the request's data.
 */
public final class Md5Handler extends DigestHandler {

    public Md5Handler(final EngineConnection connection) {
        super(connection, "MD5");
    }
}
