package standin.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

/** The stand-in card's ODA data: the CA → issuer → ICC chain and its signed dynamic data verify. */
public class StandInCardTest {

    private final StandInCard card = new StandInCard();

    @Test
    public void certificateChainAndDynamicSignatureVerify() throws Exception {
        String ppse = hex(card.transceive(StandInCard.hex("00A404000E325041592E5359532E444446303100")));
        assertTrue(ppse.contains("4F07A0000001523010") && ppse.contains("9F2A0106") && ppse.endsWith("9000"));
        card.transceive(StandInCard.hex("00A4040007A000000152301000"));
        byte[] pdolData = StandInCard.hex("A0000000 000000001000 000000000000 0840 0000000000 0840 261214 00 11223344");
        byte[] gpo = card.transceive(concat(StandInCard.hex("80A8000023" + "8321"), pdolData, new byte[1]));
        Map<String, byte[]> gpoTags = parse(Arrays.copyOf(gpo, gpo.length - 2));
        byte[] record1 = card.transceive(StandInCard.hex("00B2010C00"));
        Map<String, byte[]> tags = parse(Arrays.copyOf(record1, record1.length - 2));
        byte[] staticData = concat(tags.get("70"), gpoTags.get("82"));
        for (int r = 1; r <= 2; r++) {
            byte[] rec = card.transceive(StandInCard.hex("00B2" + "0" + r + "1400"));
            tags.putAll(parse(parse(Arrays.copyOf(rec, rec.length - 2)).get("70")));
        }
        byte[] issuer = recover(tags.get("90"), StandInCardData.caModulus(), 0x02);
        byte[] issuerKey = concat(Arrays.copyOfRange(issuer, 15, issuer.length - 21), tags.get("92"));
        assertEquals(issuer[13] & 0xFF, issuerKey.length);
        checkHash(issuer, concat(tags.get("92"), tags.get("9F32")));
        byte[] icc = recover(tags.get("9F46"), new BigInteger(1, issuerKey), 0x04);
        byte[] iccKey = concat(Arrays.copyOfRange(icc, 21, icc.length - 21), tags.get("9F48"));
        checkHash(icc, concat(tags.get("9F48"), tags.get("9F47"), staticData));
        byte[] sdad = recover(gpoTags.get("9F4B"), new BigInteger(1, iccKey), 0x05);
        checkHash(sdad, Arrays.copyOfRange(pdolData, 29, 33));
        assertEquals("6A83", hex(card.transceive(StandInCard.hex("00B2031400"))));
    }

    private static byte[] recover(byte[] signed, BigInteger modulus, int format) {
        byte[] b = StandInCard.unsigned(new BigInteger(1, signed).modPow(BigInteger.valueOf(3), modulus), signed.length);
        assertEquals(0x6A, b[0] & 0xFF);
        assertEquals(format, b[1]);
        assertEquals(0xBC, b[b.length - 1] & 0xFF);
        return b;
    }

    private static void checkHash(byte[] recovered, byte[] extra) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(recovered, 1, recovered.length - 22);
        assertArrayEquals(Arrays.copyOfRange(recovered, recovered.length - 21, recovered.length - 1), sha1.digest(extra));
    }

    private static Map<String, byte[]> parse(byte[] b) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        int i = 0;
        while (i < b.length) {
            int start = i;
            if ((b[i++] & 0x1F) == 0x1F) while ((b[i++] & 0x80) != 0) { }
            String tag = hex(Arrays.copyOfRange(b, start, i));
            int len = b[i++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                while (n-- > 0) len = len << 8 | (b[i++] & 0xFF);
            }
            out.put(tag, Arrays.copyOfRange(b, i, i + len));
            if ((b[start] & 0x20) != 0 && !tag.equals("70")) out.putAll(parse(out.get(tag)));
            i += len;
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    private static String hex(byte[] b) {
        return HexFormat.of().withUpperCase().formatHex(b);
    }
}
