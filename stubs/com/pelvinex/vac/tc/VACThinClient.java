/*
 * Replacement for the thin-client library (outside code that no registry serves): only the members
 * ContactlessKernel calls. startTransaction drives an EMV contactless exchange through the
 * transaction's EmvReader: SELECT PPSE, SELECT of the application of highest priority (among the
 * terminal's AIDs, 9F06, when given), GET PROCESSING OPTIONS with the PDOL filled from the
 * transaction and the terminal data, READ RECORD over the AFL. The cryptogram type (9F27) gives the
 * final status; the card's CVM list (8E), read against the terminal capabilities (9F33) once the
 * amount reaches the CVM required limit (DF01), gives the CVM; both in the names ContactlessKernel
 * maps. The card's data and the terminal data sent to it end in resultTlv by tag name in hex.
 */
package com.pelvinex.vac.tc;

import android.content.Context;
import android.util.ArrayMap;

import com.pelvinex.vac.tc.jalraro.EmvReader;
import com.pelvinex.vac.tc.jalraro.Transaction;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VACThinClient {

    public interface TransactionCallback {
        void onProgress(int status, Transaction trx);

        void onComplete(int status, Transaction trx);

        void onFailure(int status, Transaction trx);

        void onCVM(int status, Transaction trx);
    }

    private static final VACThinClient INSTANCE = new VACThinClient();
    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    /** The card's data objects and the terminal data sent in this transaction, by tag name. */
    private final Map<String, byte[]> data = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The card stopped answering (removed from the field). */
    private static final class CardLost extends Exception {
        CardLost(Exception cause) {
            super(cause);
        }
    }

    private VACThinClient() {
    }

    public static VACThinClient getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: this replacement has no server and no keys. */
    public void init(Context context, String clientId, String secret, Object options) {
    }

    public void clearInternalData() {
        data.clear();
    }

    public void startTransaction(Context context, Transaction trx, TransactionCallback callback,
            ArrayMap<Object, Object> terminalData, List<byte[]> caKeys) {
        EmvReader reader = trx.emvReader;
        String status;
        try {
            status = reader.start() ? (reader.isCardPresent() ? run(trx, callback, terminalData) : "rePresentCard") : "aborted";
        } catch (CardLost e) {
            status = "rePresentCard";
        } catch (RuntimeException e) {
            // card data that does not parse
            status = "terminate";
        } finally {
            reader.stop();
        }
        trx.finalStatus = status;
        trx.resultTlv.putAll(data);
        if (status.startsWith("completed")) {
            callback.onComplete(0, trx);
        } else {
            callback.onFailure(-1, trx);
        }
    }

    private String run(Transaction trx, TransactionCallback callback, ArrayMap<Object, Object> terminal) throws CardLost {
        EmvReader reader = trx.emvReader;
        Map<String, byte[]> ppse = new LinkedHashMap<>();
        List<Map<String, byte[]>> directory = new ArrayList<>();
        if (!exchange(reader, select("2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII)), ppse, directory)) {
            return "tryAnotherCard";
        }
        byte[] terminalAid = terminalValue(terminal, "9F06");
        directory.removeIf(entry -> entry.get("4F") == null || terminalAid != null
                && !HEX.formatHex(entry.get("4F")).startsWith(HEX.formatHex(terminalAid)));
        // priority 1 first, no priority (0) last
        directory.sort(Comparator.comparingInt(entry -> {
            byte[] priority = entry.get("87");
            int p = priority == null ? 0 : priority[0] & 0x0F;
            return p == 0 ? 16 : p;
        }));
        Map<String, byte[]> fci = null;
        for (Map<String, byte[]> entry : directory) {
            Map<String, byte[]> answer = new LinkedHashMap<>();
            if (exchange(reader, select(entry.get("4F")), answer, new ArrayList<>())) {
                fci = answer;
                break;
            }
        }
        if (fci == null) {
            return "tryAnotherCard";
        }
        data.putAll(fci);
        callback.onProgress(1, trx);

        byte[] pdolData = dolData(fci.get("9F38"), trx, terminal);
        ByteArrayOutputStream gpo = new ByteArrayOutputStream();
        gpo.writeBytes(new byte[] {(byte) 0x80, (byte) 0xA8, 0x00, 0x00, (byte) (pdolData.length + 2), (byte) 0x83, (byte) pdolData.length});
        gpo.writeBytes(pdolData);
        gpo.write(0x00);
        Map<String, byte[]> options = new LinkedHashMap<>();
        if (!exchange(reader, gpo.toByteArray(), options, new ArrayList<>())) {
            return "tryAnotherCard";
        }
        byte[] format1 = options.remove("80");
        if (format1 != null && format1.length >= 2) {
            options.put("82", Arrays.copyOf(format1, 2));
            options.put("94", Arrays.copyOfRange(format1, 2, format1.length));
        }
        data.putAll(options);
        byte[] afl = options.getOrDefault("94", new byte[0]);
        for (int i = 0; i + 3 < afl.length; i += 4) {
            int sfi = (afl[i] & 0xFF) >> 3;
            for (int record = afl[i + 1] & 0xFF; record <= (afl[i + 2] & 0xFF); record++) {
                byte[] read = {0x00, (byte) 0xB2, (byte) record, (byte) (sfi << 3 | 0x04), 0x00};
                if (!exchange(reader, read, data, new ArrayList<>())) {
                    return "terminate";
                }
            }
        }
        callback.onProgress(2, trx);

        trx.cvm = cvm(trx, terminal);
        callback.onCVM(0, trx);
        byte[] cid = data.get("9F27");
        if (cid == null || cid.length == 0) {
            return "terminate";
        }
        switch (cid[0] & 0xC0) {
            case 0x80: return "completedOnline";
            case 0x40: return "completedOffline";
            case 0x00: return "completedDeclined";
            default: return "terminate";
        }
    }

    /** CVM list processing (EMV Book 3, 10.5) for online PIN, signature and no CVM. */
    private String cvm(Transaction trx, ArrayMap<Object, Object> terminal) {
        long amount = Long.parseLong(trx.amount);
        byte[] limit = terminalValue(terminal, "DF01");
        String limitDigits = limit == null ? "" : HEX.formatHex(limit);
        byte[] list = data.get("8E");
        if (list == null || !limitDigits.matches("[0-9]+") || amount < Long.parseLong(limitDigits)) {
            return "CVMNotRequired";
        }
        byte[] capabilities = terminalValue(terminal, "9F33");
        int supported = capabilities == null || capabilities.length < 2 ? 0 : capabilities[1] & 0xFF;
        long x = list.length < 8 ? 0 : Integer.toUnsignedLong(java.nio.ByteBuffer.wrap(list, 0, 4).getInt());
        long y = list.length < 8 ? 0 : Integer.toUnsignedLong(java.nio.ByteBuffer.wrap(list, 4, 4).getInt());
        byte[] currency = terminalValue(terminal, "5F2A");
        boolean sameCurrency = currency != null && Arrays.equals(currency, data.get("9F42"));
        for (int i = 8; i + 1 < list.length; i += 2) {
            int code = list[i] & 0x3F;
            boolean canDo = code == 0x02 && (supported & 0x40) != 0
                    || code == 0x1E && (supported & 0x20) != 0
                    || code == 0x1F && (supported & 0x08) != 0;
            boolean applies;
            switch (list[i + 1]) {
                case 0x00: case 0x02: applies = true; break;
                case 0x03: applies = canDo; break;
                case 0x06: applies = sameCurrency && amount < x; break;
                case 0x07: applies = sameCurrency && amount > x; break;
                case 0x08: applies = sameCurrency && amount < y; break;
                case 0x09: applies = sameCurrency && amount > y; break;
                default: applies = false;
            }
            if (!applies) {
                continue;
            }
            if (canDo) {
                return code == 0x02 ? "CVMOnlinePIN" : code == 0x1E ? "CVMSignature" : "CVMNotRequired";
            }
            if ((list[i] & 0x40) == 0) {
                break;
            }
        }
        return "CVMDeclined";
    }

    /** The data a DOL asks for: amount, type, unpredictable number, date, else the terminal data; zeros where none. */
    private byte[] dolData(byte[] dol, Transaction trx, ArrayMap<Object, Object> terminal) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (dol != null && i < dol.length) {
            int start = i;
            if ((dol[i++] & 0x1F) == 0x1F) {
                while ((dol[i++] & 0x80) != 0) {
                }
            }
            String tag = HEX.formatHex(dol, start, i);
            int length = dol[i++] & 0xFF;
            byte[] value;
            switch (tag) {
                case "9F02": value = HEX.parseHex(trx.amount); break;
                case "9C": value = new byte[] {(byte) ("Refund".equals(trx.transactionType) ? 0x20 : 0x00)}; break;
                case "9F37": value = new byte[length]; random.nextBytes(value); break;
                default: value = terminalValue(terminal, tag);
            }
            if (value == null && "9A".equals(tag)) {
                value = HEX.parseHex(LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")));
            }
            // right-aligned: leading zeros added or leading bytes dropped
            byte[] fitted = new byte[length];
            if (value != null) {
                int n = Math.min(length, value.length);
                System.arraycopy(value, value.length - n, fitted, length - n, n);
                data.put(tag, fitted);
            }
            out.writeBytes(fitted);
        }
        return out.toByteArray();
    }

    private static byte[] terminalValue(ArrayMap<Object, Object> terminal, String tag) {
        Object value = terminal.get(tag);
        if (value == null && tag.length() == 2) {
            value = terminal.get("00" + tag);
        }
        return (byte[]) value;
    }

    private static byte[] select(byte[] name) {
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        apdu.writeBytes(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, (byte) name.length});
        apdu.writeBytes(name);
        apdu.write(0x00);
        return apdu.toByteArray();
    }

    /** Sends a command; on 9000 reads the answer's data objects into {@code into} and returns true. */
    private static boolean exchange(EmvReader reader, byte[] command, Map<String, byte[]> into,
            List<Map<String, byte[]>> entries) throws CardLost {
        byte[] answer;
        try {
            answer = reader.sendAndReceive(command);
        } catch (Exception e) {
            throw new CardLost(e);
        }
        int n = answer.length;
        if (n < 2 || answer[n - 2] != (byte) 0x90 || answer[n - 1] != 0x00) {
            return false;
        }
        read(answer, 0, n - 2, into, entries);
        return true;
    }

    /** Reads BER-TLV objects, the contents of constructed ones too; each directory entry (61) apart. */
    private static void read(byte[] b, int from, int to, Map<String, byte[]> into, List<Map<String, byte[]>> entries) {
        int i = from;
        while (i < to) {
            if (b[i] == 0x00 || b[i] == (byte) 0xFF) {
                i++;
                continue;
            }
            int start = i;
            if ((b[i++] & 0x1F) == 0x1F) {
                while ((b[i++] & 0x80) != 0) {
                }
            }
            String tag = HEX.formatHex(b, start, i);
            int length = b[i++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                while (count-- > 0) {
                    length = length << 8 | (b[i++] & 0xFF);
                }
            }
            if (i + length > to) {
                throw new IllegalArgumentException("TLV " + tag + " overruns its template");
            }
            if ((b[start] & 0x20) == 0) {
                into.put(tag, Arrays.copyOfRange(b, i, i + length));
            } else if ("61".equals(tag)) {
                Map<String, byte[]> entry = new LinkedHashMap<>();
                entries.add(entry);
                read(b, i, i + length, entry, entries);
            } else {
                read(b, i, i + length, into, entries);
            }
            i += length;
        }
    }
}
