/*
 * Holds the state the crypto module shares between its request factory and its protocol machine:
 * the command ids, the initial state and the caller's provider, on top of the base ModuleContext.
 */
package com.zalratec.crypto;

import com.jalraro.elements.ElementGetters;
import com.zalratec.listener.CryptoProvider;
import com.zalratec.module.ModuleContext;

public final class CryptoContext extends ModuleContext {

    /**
     * Package-private so CryptoModule can read the ids and the initial state when it builds the
     * factory and the controller.
     */
    CryptoRequestIds requestIds;
    CryptoInitialState initialState;
    public CryptoProvider cryptoProvider;

    public CryptoContext(
            final ElementGetters contextInterface,
            final CryptoRequestIds requestIds,
            final CryptoInitialState initialState,
            final CryptoProvider cryptoProvider
    ) {
        super(contextInterface);

        this.requestIds = requestIds;
        this.initialState = initialState;
        this.cryptoProvider = cryptoProvider;
    }

}
