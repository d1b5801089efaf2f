package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import ca.dalrerix.agnos.impl.Dev;
import ca.dalrerix.agnos.sdk.DevListener;
import ca.dalrerix.agnos.sdk.Rpc;

import java.io.ByteArrayOutputStream;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

import standin.card.StandInCard;
import standin.card.StandInCardData;
import standin.nfc.MovingClock;
import standin.nfc.StandInIsoDep;

/**
 * The NFC engine bridge in an Activity: Dev is set on the Activity and initialised, which ends in
 * the licence refusal. Behind the check, the engine's requests are handed to Dev directly: detect
 * (the stand-in card is tapped once reader mode is on; argument 1, the timeout in tenths of a
 * second, default 50), SELECT PPSE and SELECT of the D-PAS application, field off, an exchange
 * with the field off, remove.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ca.dalrerix.agnos.impl", shadows = StandInIsoDep.class)
public class NfcBridgeExample {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    @Test
    public void run() throws Exception {
        String[] args = ExampleLauncher.args();
        // The timeout is sent as one byte in tenths of a second. The default of 50 means five
        // seconds.
        int timeout = args.length > 0 ? Integer.parseInt(args[0]) : 50;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The NFC feature flag is set before the adapter is fetched.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        adapter.setEnabled(true);

        // The request handler only prints and returns null, so the engine side answers no request
        // made through the listener.
        Dev dev = new Dev(new DevListener() {
            @Override public void initializeCompleted() { System.out.println("listener: initializeCompleted"); }
            @Override public void initializeFailed(String reason) { System.out.println("listener: initializeFailed(" + reason + ")"); }
            @Override public void cardPresent() { System.out.println("listener: cardPresent"); }
            @Override public void cardRemoved() { System.out.println("listener: cardRemoved"); }
            @Override public void handleDevEvent(byte[] eventBlob) { System.out.println("listener: event " + HEX.formatHex(eventBlob)); }
            @Override public byte[] handleDevRequest(byte[] requestBlob) {
                System.out.println("listener: request " + HEX.formatHex(requestBlob));
                return null;
            }
        });
        try (MovingClock clock = new MovingClock()) {
            dev.setActivity(activity);
            dev.initialize(true);
            System.out.println("engine technoPolling: " + dev.technoPolling(timeout) + " (engine not initialised)");

            Thread tapper = new Thread(() -> {
                while (!adapter.isInReaderMode()) {
                    Thread.yield();
                }
                System.out.println("stand-in card tapped");
                adapter.dispatchTagDiscovered(StandInIsoDep.tap(new StandInCard()));
            });
            tapper.start();
            request(dev, "detect", Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id, new byte[] {(byte) timeout});
            tapper.join();
            // The PPSE name's ASCII bytes are kept once and reused for both SELECT PPSE requests,
            // before and after the field is turned off.
            byte[] ppse = StandInCard.PPSE.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            request(dev, "SELECT PPSE", Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.id, select(ppse));
            request(dev, "SELECT D-PAS", Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.id, select(HEX.parseHex(StandInCardData.DPAS_AID)));
            System.out.println("event field off");
            // The event blob is the set-field command id followed by 0. The SELECT PPSE that
            // follows therefore runs with the field off.
            dev.handleDevEvent(new byte[] {Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.id, 0});
            request(dev, "SELECT PPSE", Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.id, select(ppse));
            request(dev, "remove", Rpc.Cmd.RPC_CMDID_REQ_PCD_REMOVE.id, new byte[0]);
            dev.terminate();
        }
    }

    /**
     * The APDU is laid out as header 00 A4 04 00, a one-byte length, the name and a trailing 00.
     * For example, a 14-byte name gives 20 bytes with length byte 0E.
     */
    private static byte[] select(byte[] name) {
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        apdu.writeBytes(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, (byte) name.length});
        apdu.writeBytes(name);
        apdu.write(0x00);
        return apdu.toByteArray();
    }

    /**
     * The request blob is the id byte followed by the body. For example, detect with the default
     * timeout is the detect id then 0x32, and remove sends the id alone.
     */
    private static void request(Dev dev, String what, byte id, byte[] body) throws Exception {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        blob.write(id);
        blob.writeBytes(body);
        // A null reply is printed as "null" instead of being hex-formatted.
        byte[] reply = dev.handleDevRequest(blob.toByteArray());
        System.out.println("request " + what + " -> " + (reply == null ? "null" : HEX.formatHex(reply)));
    }
}
