/*
 * Supplies the Address that the crypto RequestController starts from. The constructor runs a fixed
 * string through a private character transform and wraps the result in an Address with a fresh id.
 * getCommand() returns that Address; the static counters it steps do not change the value
 * returned.
 */
package com.zalratec.crypto;

import android.view.View;

import com.zalratec.cipher.StringCipher;
import com.s.addressing.AddressIds;
import com.s.addressing.Address;

public final class CryptoInitialState {

    // call counters, updated on every getCommand() call
    private static int counter = 1;
    private static long key = 728022134911243160L;
    private static int lastCounter;

    private final String initialStateName;

    private Address initialState;

    public final Address getCommand() {
        // The counters step modulo 128 and are shared by all instances, but the result comes only
        // from initialState.
        int next = lastCounter = (counter + 123) % 128;
        Address command = initialState;
        counter = (next + 77) % 128;
        return command;
    }

    // decodes an encoded string constant and stores the result in out[0]
    private static void decode(String encoded, int seed, Object[] out) {
        // A null input reaches StringCipher.prepare as a null array.
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The loop writes StringCipher's shared position and shift fields, so the whole transform
        // runs while holding StringCipher.lock.
        synchronized (StringCipher.lock) {
            char[] chars = StringCipher.prepare(key, input, seed);
            StringCipher.position = 4;
            // From index 4 onward, each char is XORed with one of the first four chars (index % 4)
            // and with (index - 4) times key, narrowed to char; the first four chars are then
            // dropped from the result.
            while (true) {
                int offset = StringCipher.position;
                if (offset >= chars.length) {
                    break;
                }
                offset -= 4;
                StringCipher.shift = offset;
                int index = StringCipher.position;
                chars[index] = (char) (chars[index] ^ chars[index % 4] ^ StringCipher.shift * key);
                StringCipher.position++;
            }
            result = new String(chars, 4, chars.length - 4);
        }
        out[0] = result;
    }

    public CryptoInitialState() {
        // The same string is transformed twice with different seeds: this result is kept in
        // initialStateName, and the second one names the Address.
        int seed = android.os.Process.getGidForName("") + 1;
        Object[] out = new Object[1];
        decode("\u5128\u5095\ub93b\u5161\uc349\u04ae\u9e47\ube23", seed, out);
        initialStateName = ((String) out[0]).intern();
        int mode = View.MeasureSpec.getMode(0);
        Object[] nameOut = new Object[1];
        decode("\u5128\u5095\ub93b\u5161\uc349\u04ae\u9e47\ube23", mode, nameOut);
        String name = ((String) nameOut[0]).intern();
        initialState = new Address(AddressIds.next(), name);
    }
}
