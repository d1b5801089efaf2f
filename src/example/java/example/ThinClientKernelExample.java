package example;

import com.pelvinex.app.ttpkernel.ContactlessConfiguration;
import com.pelvinex.app.ttpkernel.ContactlessKernel;
import com.pelvinex.app.ttpkernel.ContactlessResult;
import com.pelvinex.app.ttpkernel.NfcTransceiver;

import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.card.StandInCard;

/**
 * The SDK caller's part for the thin-client kernel: terminal data in the configuration (amount n12,
 * argument 1, default 000000001000; transaction type 9C, argument 2, default 00; CVM required limit
 * DF01, argument 3, none by default; terminal capabilities E06808), the stand-in card behind an
 * NfcTransceiver, ContactlessKernel.getInstance(Context) and performTransaction; prints every
 * exchange, the outcome, the CVM (DF03), the card data and the kernel data.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinClientKernelExample {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    @Test
    public void run() {
        String[] args = ExampleLauncher.args();
        HashMap<String, byte[]> terminal = ContactlessConfiguration.getInstance().getTerminalData();
        terminal.put("9F02", HEX.parseHex(args.length > 0 ? args[0] : "000000001000"));
        terminal.put("9C", HEX.parseHex(args.length > 1 ? args[1] : "00"));
        if (args.length > 2) {
            terminal.put("DF01", HEX.parseHex(args[2]));
        }
        terminal.put("9F1A", HEX.parseHex("0840"));
        terminal.put("5F2A", HEX.parseHex("0840"));
        terminal.put("9F66", HEX.parseHex("B6004000"));
        terminal.put("9F33", HEX.parseHex("E06808"));

        StandInCard card = new StandInCard();
        NfcTransceiver transceiver = new NfcTransceiver() {
            @Override
            public boolean isCardPresent() {
                return true;
            }

            @Override
            public byte[] transceive(byte[] data) {
                byte[] answer = card.transceive(data);
                System.out.println("C-APDU " + HEX.formatHex(data) + "\nR-APDU " + HEX.formatHex(answer));
                return answer;
            }
        };

        ContactlessKernel kernel = ContactlessKernel.getInstance(RuntimeEnvironment.getApplication());
        ContactlessResult result = kernel.performTransaction(transceiver, ContactlessConfiguration.getInstance());

        System.out.println("outcome " + result.getFinalOutcome());
        print("data", result.getData());
        print("internal data", result.getInternalData());
        print("kernel data", kernel.getKernelData());
    }

    private static void print(String what, Map<String, byte[]> values) {
        System.out.println(what + ":");
        new TreeMap<>(values).forEach((tag, value) ->
                System.out.println("  " + tag + " " + (value == null ? "null" : HEX.formatHex(value))));
    }
}
