package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import ca.dalrerix.agnos.impl.Dev;
import ca.dalrerix.agnos.sdk.DevListener;

import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The NFC engine bridge in an Activity: Dev is set on the Activity and initialised, which ends in
 * the licence refusal, so the engine is never initialised and its card detection (argument 1, the
 * timeout in tenths of a second, default 50) answers 0. The card exchange lies behind the licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ca.dalrerix.agnos.impl")
public class NfcBridgeExample {

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    @Test
    public void run() throws Exception {
        String[] args = ExampleLauncher.args();
        int timeout = args.length > 0 ? Integer.parseInt(args[0]) : 50;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        adapter.setEnabled(true);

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
        dev.setActivity(activity);
        dev.initialize(true);
        System.out.println("engine technoPolling: " + dev.technoPolling(timeout) + " (engine not initialised)");
        dev.terminate();
    }
}
