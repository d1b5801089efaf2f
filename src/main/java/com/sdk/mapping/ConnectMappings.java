package com.sdk.mapping;

import com.talrolio.mpos.sdk.core.emv.tlv.Connect;

public final class ConnectMappings {

    private static int keySeed;

    private static byte encodedBytes[];

    public static final int[] $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect;
    public static final int[] $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect$;

    static {
        try {
            initTables();
            $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect = new int[Connect.values().length];
            Connect n = Connect.N;
            byte param1 = (byte) 0;
            byte param2 = (byte) (param1 - 1);
            byte param3 = (byte) (param2 + 1);

            int indexN;
            try {
                Object[] paramsArray = new Object[1];
                decodeString(param1, param2, param3, paramsArray);
                indexN = (Integer) Connect.class.getMethod((String) paramsArray[0]).invoke(n);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) throw cause;
                else throw throwable;
            }
            $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect[indexN] = 1;

            Connect cn = Connect.CN;
            int indexCn;
            try {
                Object[] paramsArray = new Object[1];
                decodeString(param1, param2, param3, paramsArray);
                indexCn = (Integer) Connect.class.getMethod((String) paramsArray[0]).invoke(cn);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) throw cause;
                else throw throwable;
            }
            $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect[indexCn] = 2;

            $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect$ = new int[Connect.values().length];
            int secondIndexN;
            try {
                Object[] paramsArray = new Object[1];
                decodeString(param1, param2, param3, paramsArray);
                secondIndexN = (Integer) Connect.class.getMethod((String) paramsArray[0]).invoke(n);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) throw cause;
                else throw throwable;
            }
            $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect$[secondIndexN] = 1;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Decodes a string from the encoded byte table.
    private static void decodeString(byte N, short cycleNo, byte param, final Object[] buffer) {
        int value = 111 - N * 2;
        int cycle = cycleNo + 4;
        byte[] source = encodedBytes;
        int tripled = param * 3;
        byte temp[] = new byte[tripled + 7];
        int last = tripled + 6;
        int pos = 0;
        if (source == null) {
            value = last + value - 1;
        }

        while (true) {
            cycle++;
            temp[pos] = (byte) value;

            if (pos == last) break;

            pos++;
            value = value + source[cycle] - 1;
        }

        buffer[0] = new String(temp, 0);
    }

    static void initTables() {
        encodedBytes = new byte[]{};
        keySeed = 126;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
