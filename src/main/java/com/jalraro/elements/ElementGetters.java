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

    // The addresses a message kernel reports to and works with; a set of parts without one has
    // none (null).

    default Address getServerCallback() { return null; }

    // A step kernel's root and third part.
    default Address getRoot() { return null; }

    default Address getTertiary() { return null; }

    default Address getKeyResultCallback() { return null; }

    default Address getPhoneChangedCallback() { return null; }

    default Address getErrorCallback() { return null; }

    default Address getEdgeCallback() { return null; }

    default Address getConnectableCallback() { return null; }

    default Address getNotificationCallback() { return null; }

    default Address getEmvBoostBuiltCallback() { return null; }

    default Address getEmvPaymentFulfilmentCallback() { return null; }

    default Address getEmvPreAuthorizationFulfilmentCallback() { return null; }

    default Address getResultCallback() { return null; }

    default Address getTokenObtainedCallback() { return null; }

    default Address getProcessorAddress() { return null; }

    default Address getSelectorAddress() { return null; }
}
