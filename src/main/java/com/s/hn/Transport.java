/*
 * Contract for sending a named request with options and a byte payload, getting back a non-null
 * RpcResponse or a TransportException.
 */
package com.s.hn;

import com.stripe.proto.net.rpc.base.RpcResponse;

import org.jetbrains.annotations.NotNull;

public interface Transport {
    @NotNull
    RpcResponse send(
        @NotNull String request,
        @NotNull Options requestOptions,
        @NotNull byte[] bytes
    ) throws TransportException;

    void bind(@NotNull AidlCallerIdentity callerIdentity);

    /**
     * Has no members, so each implementation defines its own options.
     */
    interface Options {
    }
}
