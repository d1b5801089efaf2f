/*
 * Builds, once at class load, a table that turns an OutcomeType into a case number for the switch
 * in DefaultEntryPoint's outcome listener. Each of TRY_AGAIN, SELECT_NEXT and END_APPLICATION is
 * asked reflectively for an int index through a method whose name decodeLookupName produces. The
 * slot at that index is set to 1, 2 or 3, and every other slot stays 0. initLookupTable runs first
 * because it fills the table the decoder reads, and any lookup failure is rethrown during class
 * initialization.
 */
package com.s.entrypoint;

import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;

public final class OutcomeTypeMapping {
    private static byte[] lookupBytes = null;
    private static int lookupKey = 0;
    /**
     * Indexed by the int each OutcomeType returns through the reflective call; every slot holds 0,
     * 1, 2 or 3.
     */
    public static final int[] $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType;

    static {
        try {
            initLookupTable();
            // Sized to the number of enum constants, so each returned index must be below that
            // count.
            $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType = new int[OutcomeType.values().length];
            OutcomeType tryAgain = OutcomeType.TRY_AGAIN;
            // offset is -1 and both seeds are 0. The same three arguments are passed to all three
            // lookups, so each one decodes the same name.
            byte offset = (byte) -1;
            byte lengthSeed = (byte) (offset + 1);
            byte valueSeed = (byte) lengthSeed;
            mapping: {
                Throwable failure;
                lookup: {
                    int tryAgainIndex;
                    try {
                        Object[] name = new Object[1];
                        decodeLookupName(offset, lengthSeed, valueSeed, name);
                        tryAgainIndex = (Integer) OutcomeType.class.getMethod((String) name[0], null).invoke(tryAgain, null);
                    } catch (Throwable e) {
                        failure = e;
                        break lookup;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[tryAgainIndex] = 1;
                    OutcomeType selectNext = OutcomeType.SELECT_NEXT;
                    int selectNextIndex;
                    try {
                        Object[] name = new Object[1];
                        decodeLookupName(offset, lengthSeed, valueSeed, name);
                        selectNextIndex = (Integer) OutcomeType.class.getMethod((String) name[0], null).invoke(selectNext, null);
                    } catch (Throwable e) {
                        failure = e;
                        break lookup;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[selectNextIndex] = 2;
                    OutcomeType endApplication = OutcomeType.END_APPLICATION;
                    int endApplicationIndex;
                    try {
                        Object[] name = new Object[1];
                        decodeLookupName(offset, lengthSeed, valueSeed, name);
                        endApplicationIndex = (Integer) OutcomeType.class.getMethod((String) name[0], null).invoke(endApplication, null);
                    } catch (Throwable e) {
                        failure = e;
                        break lookup;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[endApplicationIndex] = 3;
                    break mapping;
                }
                // Reached only through break lookup. The cause inside a reflective wrapper is
                // thrown in preference to the wrapper itself.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Decodes the name of the method that is invoked reflectively on the outcome type
    private static void decodeLookupName(short offset, int lengthSeed, int valueSeed, Object[] out) {
        // With the arguments used here (offset -1, both seeds 0), the result is seven bytes long
        // and the first table entry read is at index 4.
        int shrink = lengthSeed * 3;
        int sourceIndex = offset + 4;
        byte[] source = lookupBytes;
        int value = 111 - valueSeed * 2;
        byte[] result = new byte[7 - shrink];
        int lastIndex = 6 - shrink;
        int position;
        if (source == null) {
            position = -1;
            value = value + -lastIndex - 1;
        } else {
            position = -1;
        }
        while (true) {
            position++;
            sourceIndex++;
            result[position] = (byte) value;
            if (position == lastIndex) {
                // The hibyte constructor maps each byte to the char with the same low eight bits.
                out[0] = new String(result, 0);
                return;
            }
            // Each later byte is the previous byte minus the table entry minus one.
            value = value + -source[sourceIndex] - 1;
        }
    }

    /**
     * Sets the table and key that the decoder uses; the static initializer calls it before any
     * lookup.
     */
    static void initLookupTable() {
        lookupBytes = new byte[]{};
        lookupKey = 17;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable leave the static initializer without being
        // wrapped first.
        throw (T) thrown;
    }
}
