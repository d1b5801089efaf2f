/*
 * Builds two strings from a fixed character table through a shared static decode routine, keeps
 * the first as key and wraps the second in a new Address that getState returns. The decode steps
 * run while holding DecodeLock.lock and use the shared DecodeLock.position as their loop index, so
 * two decodes cannot interleave on that counter.
 */
package com.s.mediator;

import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.decoding.DecodeLock;

import java.util.Arrays;

public final class StringDecoder {
    private static int counter = 1;
    private static int index;
    private static char[] table = new char[] {'_', 'W', '\\', 'X'};

    /**
     * The first decoded string.
     */
    private final String key;

    /**
     * Address created from the second decoded string.
     */
    private Address state;

    /**
     * The default constructor.
     */
    public StringDecoder() {
        // The params are read as start index into table, length, a value subtracted from every
        // char, and a left rotation count. With a null input, the per-byte step is skipped.
        int[] _labels = {0, 4, 19, 3};
        //@formatter:off
        Object[] out = new Object[1];
        decode(true, null,
                _labels,
                out);
        this.key = ((String) out[0]).intern();

        int[] _labels1 = {0, 4, 19, 3};
        Object[] out1 = new Object[1];
        // This call passes the same params as the first one, so it runs the same steps as the
        // key's decode.
        decode(true, null,
                _labels1,
                out1);
        String secret = ((String) out1[0]).intern();
        //@formatter:on

        state = new Address(AddressIds.next(), secret);
    }

    /**
     * @return the address created in the constructor.
     */
    public final Address getState() {
        // index is set to counter + 53 modulo 128. The address is returned only when that sum is
        // even; with counter at 1 the sum is 54.
        int p = counter + 53;
        index = p % 128;
        if (p % 2 != 0) {
            throw null;
        }
        return state;
    }

    /**
     * @return the base of the kernel's transition table: it holds no transitions or handlers of its
     * own; the kernel adds its handlers to it.
     */
    public final com.app.statemachine.TransitionTable decode() {
        return new com.app.statemachine.TransitionTable();
    }

    /**
     * Results come back through out[0] rather than a return value. Checked exceptions, such as an
     * unsupported charset, are rethrown unchecked.
     */
    private static void decode(boolean reverse, String input, int [] params, Object[] out) {
        //@formatter:off
        try {
    byte[] _select_ = input != null ? input.getBytes("ISO-8859-1") : null;
        //@formatter:on

        synchronized (DecodeLock.lock) {
            int length = params[1];
            int output_len = params[2];
            int delta = params[3];

            // The slice runs from params[0] to params[0] + params[1], so the start plus the length
            // must stay within table.
            char[] reverse_String_ = Arrays.copyOfRange(table, params[0], params[0]+params[1]);
            if (_select_ != null) {
                char [] _intermediate_output_ = new char[length];
                char _previous_ = 0;

                for (DecodeLock.position = 0; DecodeLock.position < length; DecodeLock.position++) {
                    if ((int)_select_[DecodeLock.position] == 1) {
                        // Each char is doubled, gets the input byte's flag added when that byte is
                        // 1, and has the previous output char subtracted, so each output depends
                        // on the one before it.
                        _intermediate_output_[DecodeLock.position] = (char)(((reverse_String_[DecodeLock.position]<<1) + 1)-_previous_);
                    } else {
                        _intermediate_output_[DecodeLock.position] = (char)((reverse_String_[DecodeLock.position]<<1)-_previous_);
                    }
                    _previous_ = _intermediate_output_[DecodeLock.position];
                }

                reverse_String_ = Arrays.copyOfRange(_intermediate_output_, 0, _intermediate_output_.length);
            }


            if (delta > 0) {
                char [] _intermediate_output_ = new char[length];
                System.arraycopy(reverse_String_, 0, _intermediate_output_, 0, length);
                // The chars are rotated left by delta: the one at index delta moves to index 0,
                // and the first delta chars move to the end.
                System.arraycopy(_intermediate_output_, 0, reverse_String_, length - delta, delta);
                System.arraycopy(_intermediate_output_, delta, reverse_String_, 0, (length - delta));
            }

            if(reverse) {
                char [] _intermediate_output_ = new char[length];

                for (DecodeLock.position = 0 ; DecodeLock.position < length ; DecodeLock.position++) {
                    _intermediate_output_ [DecodeLock.position] =
                            (char)reverse_String_ [(length - DecodeLock.position) - 1];
                }

                reverse_String_ = Arrays.copyOfRange(_intermediate_output_, 0, _intermediate_output_.length);
            }

            if (output_len > 0) {
                for (DecodeLock.position = 0 ; DecodeLock.position < length ; DecodeLock.position++) {
                    // The value of params[2] is subtracted from every char, not just from a
                    // prefix.
                    reverse_String_[DecodeLock.position] -= params[2];
                }
            }
            out[0] = new String(reverse_String_);
        }} catch (java.lang.Throwable thrown$) {throw rethrow(thrown$);}
    }
    /**
     * Casting to the type parameter T lets any Throwable leave decode without being declared,
     * since the cast is not checked at run time.
     */
    private static <T extends java.lang.Throwable>RuntimeException rethrow(Throwable thrown) throws T { throw (T) thrown; }

}
