package com.zaldanix.cryptosession;

import com.app.session.ReaderSession;

/**
 * Session of the secure-messaging handlers: the crypto of the session.
 */
public final class CryptoSessionContext implements ReaderSession {

    public final SessionCrypto crypto;

    public CryptoSessionContext(final SessionCrypto crypto) {
        this.crypto = crypto;
    }
}
