package com.zalratec.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.jalraro.elements.ElementGetters;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.zalratec.engine.EngineConnection;
import com.zalratec.listener.ReaderConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starting an asynchronous session builds its runner, which puts the engine's crypto module on the
 * connection first: the module stops at its hidden initial state name.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncConnectTest {

    @Test
    public void startRunsTheSessionUpToTheCryptoModulesHiddenName() {
        Address kernel = new Address(AddressIds.next(), "KERNEL");
        ElementGetters parts = new ElementGetters() {
            public Address getPrimary() { return kernel; }
            public Address getSecondary() { return kernel; }
            public Address getDisplayElement() { return new Address(AddressIds.next(), "DISPLAY"); }
            public Address getCryptoElement() { return new Address(AddressIds.next(), "CRYPTO"); }
            public Address getCryptoPeer() { return kernel; }
        };
        AsyncConnect starter = new AsyncConnect(new EngineConnection(new Dispatcher(), new ArrayList<>()::add),
                parts, null, null, new ReaderConfig() {}, null, request -> { }, ExecutionMode.SYNC);

        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class, starter::start);
        assertEquals("hidden member: not decoded", stop.getMessage());
    }
}
