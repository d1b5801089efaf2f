package com.jalraro.elements;

import com.s.addressing.Address;

/**
 * The addresses of the SDK's parts, as the modules ask for them.
 */
public interface ElementGetters {

    Address getPrimary();

    Address getSecondary();

    Address getDisplayElement();

    Address getCryptoElement();

    Address getCryptoPeer();
}
