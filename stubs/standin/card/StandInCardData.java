/*
 * Data of the stand-in contactless card (a device, see StandInCard): its default applications and the
 * offline data authentication keys and certificates, generated once with the JDK (RSA, exponent 3):
 * the EMV CA public key (RID A000000152, index 5A, 1024 bits), the issuer public key certificate
 * (format 02, signed by the CA, issuer key 896 bits) and the ICC public key certificate (format 04,
 * signed by the issuer, ICC key 768 bits, over SFI 1 record 1 and the AIP). The card keeps the ICC
 * private key to sign dynamic data; the CA modulus and exponent are for callers' CA key lists.
 */
package standin.card;

import java.math.BigInteger;

public final class StandInCardData {

    public static final String CA_RID = "A000000152";
    public static final int CA_INDEX = 0x5A;
    public static final String CA_MODULUS = "B2A5CF6F747797CED6C2214CAAF1460B156437AF5B2591DBDD5B5C2378A797DE"
            + "DE3789A87DF83B85CB3D0B166A5B71C122F23AA06E7470B149D2C57F2DB17207"
            + "57BA0A6463F44B907AEAB5E7ADCF1AA22F604E35AA42F585C716CF123B4ABBD8"
            + "C768287C197BEE77E30C75D700CA34735C4205CE34741E3BE057660837589FCD";
    public static final String CA_EXPONENT = "03";

    public static final String ISSUER_CERTIFICATE = "15A78CE2805539CC63D8C648EC1E15AAA80F9F9DFC935A1DBC1069C2D1F713ED"
            + "362FC72BBF6DD727FDD0314B9C5B5D475FF4E234FD00606326B7A40CA338DC04"
            + "9732A2C2420B631AC28C91ADB2295128230AE68DA680F7337E2F1FCEC774D65E"
            + "A7A363A03BD0E19301532A7796FA2AF9FB1B2BE9B089BCFA1DD12DCDA3C07CD1";
    public static final String ISSUER_REMAINDER = "00712114CCCD33DC1E6508F15985747CA0017317";
    public static final String ISSUER_EXPONENT = "03";

    public static final String ICC_CERTIFICATE = "2F50E1D7BA208066AC2B81F98370D4F959ACBD142D12FFED71B5460C0BB8BB1B"
            + "944DCFD5057B65981F224F9D1BEE7FA1E31481BC70C6BEE42B015970FEBE958D"
            + "B95431C2F82498CC04C3E3B75D943FE5B876BECF4C10D5C0A346BD2F97F32FBF"
            + "EDF61F0B3EF75858FAE5DD81DCF67551";
    public static final String ICC_REMAINDER = "F56D0DBFCEDED535127A9ACACF06CF2463454DE533F53B5B2F0F";
    public static final String ICC_EXPONENT = "03";
    public static final String ICC_MODULUS = "B27A8304C31FDC1CFBC58F3972764A92ECCD1174D1B477E565633A5E3E52F8E7"
            + "9BF8773D81C8A9C3ED6ED704393EEDCB7C2FFA01D17F85088ACA4AF684BB12C2"
            + "3152B3945925F56D0DBFCEDED535127A9ACACF06CF2463454DE533F53B5B2F0F";
    static final String ICC_PRIVATE_EXPONENT = "1DBF15D620854F5A29F642899313B7187CCCD83E22F36950E63B34650A63297B"
            + "EF5413DF95A171A0A792792B5EDFD24C4D20CA4B0CCEE29CF02499DF237FB777"
            + "32746C3B611A0D46868B130D48D54C837F2F6203A05D3C40B0CC5E7FF42C796F";

    public static final String DPAS_AID = "A0000001523010";
    public static final String SECOND_SCHEME_AID = "A000000333010101";
    public static final String PDOL = "9F6604 9F0206 9F0306 9F1A02 9505 5F2A02 9A03 9C01 9F3704";
    static final String CDOL1 = "9F0206 9F0306 9F1A02 9505 5F2A02 9A03 9C01 9F3704";
    static final String CDOL2 = "8A02 9F3704 9505";

    private StandInCardData() {
    }

    public static BigInteger caModulus() {
        return new BigInteger(CA_MODULUS, 16);
    }

    public static BigInteger caExponent() {
        return new BigInteger(CA_EXPONENT, 16);
    }

    /** The D-PAS application: kernel 06, DDA/fDDA with the certificates above. */
    public static StandInCard.Application dpasApplication() {
        StandInCard.Application app = application(DPAS_AID, "D-PAS", "01", "06", "00112233445566778899AABBCCDDEEFF");
        app.processingOptions.put("82", StandInCard.hex("3800"));
        app.processingOptions.put("94", StandInCard.hex("08010101 10010200"));
        app.processingOptions.put("9F71", StandInCard.hex("0000"));
        cardholderRecord(app, "6510000000001230", "3112");
        app.record(2, 1).put("8F", new byte[] {(byte) CA_INDEX});
        app.record(2, 1).put("90", StandInCard.hex(ISSUER_CERTIFICATE));
        app.record(2, 1).put("92", StandInCard.hex(ISSUER_REMAINDER));
        app.record(2, 1).put("9F32", StandInCard.hex(ISSUER_EXPONENT));
        app.record(2, 2).put("9F46", StandInCard.hex(ICC_CERTIFICATE));
        app.record(2, 2).put("9F47", StandInCard.hex(ICC_EXPONENT));
        app.record(2, 2).put("9F48", StandInCard.hex(ICC_REMAINDER));
        app.record(2, 2).put("9F49", StandInCard.hex("9F3704"));
        app.record(2, 2).put("9F4A", StandInCard.hex("82"));
        return app.iccKey(new BigInteger(ICC_MODULUS, 16), new BigInteger(ICC_PRIVATE_EXPONENT, 16));
    }

    /** The second-scheme application: kernel 07, no offline data authentication. */
    public static StandInCard.Application secondSchemeApplication() {
        StandInCard.Application app = application(SECOND_SCHEME_AID, "CREDIT", "02", "07", "0F1E2D3C4B5A69788796A5B4C3D2E1F0");
        app.processingOptions.put("82", StandInCard.hex("1800"));
        app.processingOptions.put("94", StandInCard.hex("08010100"));
        cardholderRecord(app, "6210000000004567", "3112");
        return app;
    }

    private static StandInCard.Application application(String aid, String label, String priority, String kernel, String key) {
        StandInCard.Application app = new StandInCard.Application(aid, key);
        byte[] labelBytes = label.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        app.directoryEntry.put("50", labelBytes);
        app.directoryEntry.put("87", StandInCard.hex(priority));
        app.directoryEntry.put("9F2A", StandInCard.hex(kernel));
        app.fciProprietary.put("50", labelBytes);
        app.fciProprietary.put("87", StandInCard.hex(priority));
        app.fciProprietary.put("9F38", StandInCard.hex(PDOL));
        app.fciProprietary.put("5F2D", "en".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        app.fciProprietary.put("BF0C", StandInCard.hex("9F4D020B0A"));
        app.processingOptions.put("9F10", StandInCard.hex("0105A00003000000"));
        app.dataObjects.put("9F17", StandInCard.hex("03"));
        app.dataObjects.put("9F13", StandInCard.hex("0000"));
        app.dataObjects.put("9F4F", StandInCard.hex("9A039F21035F2A029F02069F4E149F36029F2701"));
        return app;
    }

    private static void cardholderRecord(StandInCard.Application app, String pan, String expiryYymm) {
        java.util.Map<String, byte[]> r = app.record(1, 1);
        r.put("57", StandInCard.hex(pan + "D" + expiryYymm + "2010000000000"));
        r.put("5A", StandInCard.hex(pan));
        r.put("5F24", StandInCard.hex(expiryYymm + "31"));
        r.put("5F25", StandInCard.hex("200101"));
        r.put("5F28", StandInCard.hex("0840"));
        r.put("9F07", StandInCard.hex("FF00"));
        r.put("8C", StandInCard.hex(CDOL1));
        r.put("8D", StandInCard.hex(CDOL2));
        r.put("8E", StandInCard.hex("00000000 00000000 4203 1E03 1F00"));
        r.put("9F0D", StandInCard.hex("F040008800"));
        r.put("9F0E", StandInCard.hex("0010000000"));
        r.put("9F0F", StandInCard.hex("F040009800"));
        r.put("5F34", StandInCard.hex("01"));
        r.put("9F08", StandInCard.hex("0001"));
    }
}
