package com.s.gv;

import com.jalraro.command.CommandRegistry;

/**
 * The SDK's shared state: the command registry of the transaction host built last, whose entries
 * every request starts from; null until a host is built.
 */
public final class SdkHolder {

    public static final SdkHolder INSTANCE = new SdkHolder();

    public volatile CommandRegistry commandRegistry;

    private SdkHolder() {
    }
}
