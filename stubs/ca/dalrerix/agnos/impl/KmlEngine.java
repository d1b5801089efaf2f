/*
 * Stand-in for the native engine (library "agnos", a host program): no EMV logic of its own. It
 * keeps the Dev it was initialised with and hands it requests (technoPolling sends a detect
 * request); it holds no card data, hash or key check value, so the exports are empty.
 */
package ca.dalrerix.agnos.impl;

import android.content.Context;

import ca.dalrerix.agnos.sdk.Rpc;

import java.io.IOException;

public final class KmlEngine {

    private static Dev dev;

    private KmlEngine() {
    }

    public static int initialize(Dev owner, Context context) {
        dev = owner;
        return 0;
    }

    public static void destroy() {
        dev = null;
    }

    /** The stand-in has no key-entry mode. */
    public static void setKeyIn(boolean keyIn) {
    }

    /** Asks Dev to detect a card: 0 error (or not initialised), 1 timeout, 2 card present. */
    public static int technoPolling(int timeout) throws IOException {
        Dev owner = dev;
        if (owner == null) {
            return 0;
        }
        byte[] reply = owner.handleDevRequest(new byte[] {Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id, (byte) timeout});
        return reply == null ? 0 : reply[0];
    }

    public static byte[] exportHashedPAN() {
        return new byte[0];
    }

    public static byte[] exportKCV() {
        return new byte[0];
    }

    public static byte[] exportCardData() {
        return new byte[0];
    }
}
