/*
 * Stand-in for a contactless payment card (a device): not part of the SDK. It answers ISO 7816 / EMV
 * contactless C-APDUs from its own data (PPSE directory, application FCIs, records, keys), builds every
 * R-APDU as BER-TLV, keeps an application transaction counter and computes its cryptograms and signed
 * dynamic data with its own keys. Defaults: a D-PAS application and a second-scheme application.
 */
package standin.card;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInCard {

    public static final String PPSE = "2PAY.SYS.DDF01";
    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    /** One payment application on the card: its directory entry, FCI, GPO data, records and keys. */
    public static final class Application {
        public final byte[] aid;
        /** Contents of its PPSE directory entry (61) after 4F: 50, 87, 9F2A ... */
        public final Map<String, byte[]> directoryEntry = new LinkedHashMap<>();
        /** Contents of the FCI proprietary template (A5): 50, 87, 9F38, 5F2D, BF0C ... */
        public final Map<String, byte[]> fciProprietary = new LinkedHashMap<>();
        /** Static part of the GPO answer: 82 AIP, 94 AFL, 9F10 IAD ... */
        public final Map<String, byte[]> processingOptions = new LinkedHashMap<>();
        /** Records by (SFI << 8 | record number), each the contents of its 70 template. */
        public final Map<Integer, Map<String, byte[]>> records = new TreeMap<>();
        /** Data objects answered by GET DATA besides the ATC (9F17, 9F13 ...). */
        public final Map<String, byte[]> dataObjects = new LinkedHashMap<>();
        private final byte[] acKey;
        private BigInteger iccModulus;
        private BigInteger iccPrivateExponent;
        private int atc;

        public Application(String aidHex, String acKeyHex) {
            this.aid = hex(aidHex);
            this.acKey = hex(acKeyHex);
        }

        public Application iccKey(BigInteger modulus, BigInteger privateExponent) {
            iccModulus = modulus;
            iccPrivateExponent = privateExponent;
            return this;
        }

        public Map<String, byte[]> record(int sfi, int number) {
            return records.computeIfAbsent(sfi << 8 | number, k -> new LinkedHashMap<>());
        }

        public int atc() {
            return atc;
        }

        private byte[] findTag(String tag) {
            for (Map<String, byte[]> r : records.values()) {
                if (r.containsKey(tag)) return r.get(tag);
            }
            return fciProprietary.get(tag);
        }
    }

    private final List<Application> applications;
    private final Map<String, byte[]> ppseProprietary = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Application selected;
    private boolean firstAcDone;

    /** The default card: a D-PAS application with ODA data and a second-scheme application. */
    public StandInCard() {
        this(StandInCardData.dpasApplication(), StandInCardData.secondSchemeApplication());
    }

    public StandInCard(Application... applications) {
        this.applications = new ArrayList<>(Arrays.asList(applications));
    }

    public List<Application> applications() {
        return applications;
    }

    public byte[] transceive(byte[] commandApdu) {
        if (commandApdu == null || commandApdu.length < 4) return sw(0x6700);
        int cla = commandApdu[0] & 0xFF, ins = commandApdu[1] & 0xFF;
        int p1 = commandApdu[2] & 0xFF, p2 = commandApdu[3] & 0xFF;
        byte[] data = new byte[0];
        if (commandApdu.length > 5) {
            int lc = commandApdu[4] & 0xFF;
            if (commandApdu.length != 5 + lc && commandApdu.length != 6 + lc) return sw(0x6700);
            data = Arrays.copyOfRange(commandApdu, 5, 5 + lc);
        }
        int expectedCla;
        switch (ins) {
            case 0xA4: case 0xB2: case 0x88: expectedCla = 0x00; break;
            case 0xA8: case 0xAE: case 0xCA: case 0xDA: expectedCla = 0x80; break;
            default: return sw(cla == 0x00 || cla == 0x80 ? 0x6D00 : 0x6E00);
        }
        if (cla != expectedCla) return sw(0x6E00);
        try {
            switch (ins) {
                case 0xA4: return select(p1, data);
                case 0xA8: return getProcessingOptions(data);
                case 0xB2: return readRecord(p1, p2);
                case 0xAE: return generateAc(p1, data);
                case 0xCA: return getData(p1 << 8 | p2);
                case 0xDA: return putData(p1 << 8 | p2, data);
                default: return internalAuthenticate(data);
            }
        } catch (GeneralSecurityException e) {
            return sw(0x6F00);
        }
    }

    private byte[] select(int p1, byte[] name) {
        if (p1 != 0x04) return sw(0x6A86);
        if (Arrays.equals(name, PPSE.getBytes(StandardCharsets.US_ASCII))) {
            selected = null;
            ByteArrayOutputStream dir = new ByteArrayOutputStream();
            for (Application app : applications) {
                dir.writeBytes(tlv("61", tlv("4F", app.aid), tlvs(app.directoryEntry)));
            }
            byte[] a5 = tlv("A5", tlvs(ppseProprietary), tlv("BF0C", dir.toByteArray()));
            return ok(tlv("6F", tlv("84", name), a5));
        }
        for (Application app : applications) {
            if (Arrays.equals(app.aid, name)) {
                selected = app;
                return ok(tlv("6F", tlv("84", app.aid), tlv("A5", tlvs(app.fciProprietary))));
            }
        }
        return sw(0x6A82);
    }

    private byte[] getProcessingOptions(byte[] data) throws GeneralSecurityException {
        if (selected == null) return sw(0x6985);
        if (data.length < 2 || data[0] != (byte) 0x83) return sw(0x6A80);
        int[] len = readLength(data, 1);
        // Data objects may follow the template (extended logging, data storage): they are not checked.
        if (len == null || len[1] + len[0] > data.length) return sw(0x6700);
        byte[] pdolData = Arrays.copyOfRange(data, len[1], len[1] + len[0]);
        byte[] pdol = selected.fciProprietary.get("9F38");
        if (pdolData.length != (pdol == null ? 0 : dolLength(pdol))) return sw(0x6700);
        selected.atc = (selected.atc + 1) & 0xFFFF;
        firstAcDone = false;
        byte[] atc = atcBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(tlvs(selected.processingOptions));
        out.writeBytes(tlv("9F36", atc));
        out.writeBytes(tlv("9F27", new byte[] {(byte) 0x80}));
        byte[] ac = cryptogram(pdolData, atc);
        out.writeBytes(tlv("9F26", ac));
        byte[] aip = selected.processingOptions.get("82");
        if (aip != null && (aip[0] & 0x20) != 0 && selected.iccModulus != null) {
            // As the kernel verifies it (EMV Book 2, 6.6): the ICC dynamic data holds the CID, the
            // cryptogram and the hash of the PDOL data and this response's other data objects; the
            // signature's hash covers the unpredictable number.
            byte[] un = dolValues(pdol, pdolData).getOrDefault("9F37", new byte[0]);
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(pdolData);
            ByteArrayOutputStream cda = new ByteArrayOutputStream();
            cda.write(0x80);
            cda.writeBytes(ac);
            cda.writeBytes(sha1.digest(out.toByteArray()));
            out.writeBytes(tlv("9F4B", signDynamicData(un, cda.toByteArray())));
        }
        return ok(tlv("77", out.toByteArray()));
    }

    private byte[] readRecord(int record, int p2) {
        if ((p2 & 0x07) != 0x04 || record == 0) return sw(0x6A86);
        if (selected == null) return sw(0x6985);
        Map<String, byte[]> r = selected.records.get((p2 >> 3) << 8 | record);
        return r == null ? sw(0x6A83) : ok(tlv("70", tlvs(r)));
    }

    private byte[] generateAc(int p1, byte[] data) throws GeneralSecurityException {
        if (selected == null) return sw(0x6985);
        byte[] cdol = selected.findTag(firstAcDone ? "8D" : "8C");
        if (cdol == null) return sw(0x6985);
        if (data.length != dolLength(cdol)) return sw(0x6700);
        firstAcDone = true;
        byte[] atc = atcBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(tlv("9F27", new byte[] {(byte) (p1 & 0xC0)}));
        out.writeBytes(tlv("9F36", atc));
        out.writeBytes(tlv("9F26", cryptogram(data, atc)));
        byte[] iad = selected.processingOptions.get("9F10");
        if (iad != null) out.writeBytes(tlv("9F10", iad));
        return ok(tlv("77", out.toByteArray()));
    }

    private byte[] getData(int tag) {
        if (selected == null) return sw(0x6985);
        String name = HEX.toHexDigits((short) tag);
        if (tag == 0x9F36) return ok(tlv(name, atcBytes()));
        byte[] value = selected.dataObjects.get(name);
        return value == null ? sw(0x6A88) : ok(tlv(name, value));
    }

    /** PUT DATA: stores the value as the data object named by P1 P2, answered later by GET DATA. */
    private byte[] putData(int tag, byte[] value) {
        if (selected == null) return sw(0x6985);
        if (value.length == 0) return sw(0x6700);
        selected.dataObjects.put(HEX.toHexDigits((short) tag), value);
        return sw(0x9000);
    }

    private byte[] internalAuthenticate(byte[] ddolData) throws GeneralSecurityException {
        if (selected == null || selected.iccModulus == null) return sw(0x6985);
        return ok(tlv("77", tlv("9F4B", signDynamicData(ddolData, new byte[0]))));
    }

    /**
     * Signed Dynamic Application Data, format 05 (EMV Book 2, 6.5.1), ICC dynamic number 9F4C inside,
     * followed by the given ICC dynamic data (the CDA part of GPO, none for INTERNAL AUTHENTICATE).
     */
    private byte[] signDynamicData(byte[] terminalDynamicData, byte[] more) throws GeneralSecurityException {
        int size = (selected.iccModulus.bitLength() + 7) / 8;
        byte[] number = new byte[8];
        random.nextBytes(number);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(new byte[] {0x05, 0x01, (byte) (number.length + 1 + more.length), (byte) number.length});
        body.writeBytes(number);
        body.writeBytes(more);
        while (body.size() < size - 22) body.write(0xBB);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(body.toByteArray());
        byte[] hash = sha1.digest(terminalDynamicData);
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        block.write(0x6A);
        block.writeBytes(body.toByteArray());
        block.writeBytes(hash);
        block.write(0xBC);
        BigInteger signed = new BigInteger(1, block.toByteArray()).modPow(selected.iccPrivateExponent, selected.iccModulus);
        return unsigned(signed, size);
    }

    private byte[] cryptogram(byte[] data, byte[] atc) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(selected.acKey, "HmacSHA256"));
        mac.update(data);
        return Arrays.copyOf(mac.doFinal(atc), 8);
    }

    private byte[] atcBytes() {
        return new byte[] {(byte) (selected.atc >> 8), (byte) selected.atc};
    }

    // ---- BER-TLV and DOL helpers ----

    public static byte[] hex(String s) {
        return HEX.parseHex(s.replace(" ", ""));
    }

    static byte[] tlv(String tag, byte[]... values) {
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        for (byte[] v : values) value.writeBytes(v);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(hex(tag));
        int n = value.size();
        if (n > 0xFF) out.writeBytes(new byte[] {(byte) 0x82, (byte) (n >> 8), (byte) n});
        else if (n > 0x7F) out.writeBytes(new byte[] {(byte) 0x81, (byte) n});
        else out.write(n);
        out.writeBytes(value.toByteArray());
        return out.toByteArray();
    }

    public static byte[] tlvs(Map<String, byte[]> objects) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        objects.forEach((tag, value) -> out.writeBytes(tlv(tag, value)));
        return out.toByteArray();
    }

    /** Reads a BER length at offset: {length, offset of the value}, or null if malformed. */
    private static int[] readLength(byte[] b, int offset) {
        if (offset >= b.length) return null;
        int first = b[offset] & 0xFF;
        if (first < 0x80) return new int[] {first, offset + 1};
        int count = first & 0x7F;
        if (count == 0 || count > 2 || offset + count >= b.length) return null;
        int n = 0;
        for (int i = 1; i <= count; i++) n = n << 8 | (b[offset + i] & 0xFF);
        return new int[] {n, offset + 1 + count};
    }

    /** Tags (hex) and lengths of a data object list, in order. */
    private static Map<String, Integer> dol(byte[] dol) {
        Map<String, Integer> entries = new LinkedHashMap<>();
        int i = 0;
        while (i < dol.length) {
            int start = i;
            if ((dol[i++] & 0x1F) == 0x1F) {
                while (i < dol.length && (dol[i] & 0x80) != 0) i++;
                i++;
            }
            int[] len = readLength(dol, i);
            if (len == null) break;
            entries.put(HEX.formatHex(dol, start, i), len[0]);
            i = len[1];
        }
        return entries;
    }

    static int dolLength(byte[] dol) {
        return dol(dol).values().stream().mapToInt(Integer::intValue).sum();
    }

    private static Map<String, byte[]> dolValues(byte[] dol, byte[] data) {
        Map<String, byte[]> values = new LinkedHashMap<>();
        int at = 0;
        for (Map.Entry<String, Integer> e : dol(dol).entrySet()) {
            values.put(e.getKey(), Arrays.copyOfRange(data, at, at + e.getValue()));
            at += e.getValue();
        }
        return values;
    }

    static byte[] unsigned(BigInteger value, int size) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[size];
        int copy = Math.min(raw.length, size);
        System.arraycopy(raw, raw.length - copy, out, size - copy, copy);
        return out;
    }

    private static byte[] ok(byte[] body) {
        byte[] out = Arrays.copyOf(body, body.length + 2);
        out[body.length] = (byte) 0x90;
        return out;
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }
}
