package example;

import com.unionpay.kernel.kernel.UPContactlessKernel;
import com.unionpay.kernel.kernel.UPContactlessResult;
import com.unionpay.kernel.kernel.UPNfcTransceiver;

import java.util.HashMap;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.card.StandInCard;
import standin.card.StandInCardData;

/**
 * The SDK caller's part for the second-scheme kernel: terminal data for an amount (n12, args[0],
 * default 000000001000), then performTransaction on the stand-in card; prints the result's outcome,
 * error and last exchange, or where the transaction stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondSchemeKernelExample {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    @Test
    public void run() {
        String[] args = ExampleLauncher.args();
        StandInCard card = new StandInCard();
        UPNfcTransceiver nfc = command -> {
            byte[] response = card.transceive(command);
            System.out.println("C-APDU " + HEX.formatHex(command) + "\nR-APDU " + HEX.formatHex(response));
            return response;
        };
        HashMap<String, byte[]> terminalData = new HashMap<>();
        terminalData.put("9F66", HEX.parseHex("36000000"));
        // The amount must be an even number of hex digits, since parseHex throws otherwise. The
        // default's twelve digits give six bytes.
        terminalData.put("9F02", HEX.parseHex(args.length > 0 ? args[0] : "000000001000"));
        terminalData.put("DF01", HEX.parseHex("000000010000"));
        terminalData.put("DF02", HEX.parseHex("000000100000"));
        // Tag 4F gets the second-scheme AID's bytes.
        terminalData.put("4F", HEX.parseHex(StandInCardData.SECOND_SCHEME_AID));
        UPContactlessKernel kernel = UPContactlessKernel.getInstance();
        kernel.setTerminalData(terminalData);
        UPContactlessResult result;
        try {
            result = kernel.performTransaction(nfc, true);
        } catch (Throwable stop) {
            // The loop walks to the innermost cause, and the return skips printing the result.
            Throwable cause = stop;
            while (cause.getCause() != null) cause = cause.getCause();
            System.out.println("stopped: " + stop + "\n  cause: " + cause);
            return;
        }
        System.out.println("outcome " + result.getOutcome() + ", error " + result.getErrorCode() + " "
                + result.getErrorMsg());
        System.out.println("last C-APDU " + hex(result.getLastAPDUCommand()) + "\nlast R-APDU "
                + hex(result.getLastAPDUResponse()) + "\nlast SW " + hex(result.getLastSW()));
    }

    /**
     * A null array prints as "none" instead of throwing in formatHex.
     */
    private static String hex(byte[] bytes) {
        return bytes == null ? "none" : HEX.formatHex(bytes);
    }
}
