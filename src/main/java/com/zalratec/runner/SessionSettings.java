package com.zalratec.runner;

import com.zalratec.listener.CryptoProvider;
import com.zalratec.listener.DisplayListener;

/**
 * What a session's engine modules are given: the CA key source of the crypto module and the
 * listener of the display module.
 */
public final class SessionSettings {

    public final CryptoProvider cryptoProvider;
    public final DisplayListener listener;

    public SessionSettings(final CryptoProvider cryptoProvider, final DisplayListener listener) {
        this.cryptoProvider = cryptoProvider;
        this.listener = listener;
    }
}
