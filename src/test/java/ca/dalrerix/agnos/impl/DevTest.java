/*
 * Drives Dev through its request, event and setter methods, with a Robolectric activity and NFC
 * adapter and a StandInCard tapped through StandInIsoDep. The tests cover initialisation failures,
 * card detection, APDU exchange, field control, removal and forwarding. Each request or event blob
 * starts with a command id byte, and Recorder logs what reaches the listener so each test can
 * assert the exact calls in order. Card taps run on a helper thread while the test thread blocks
 * in handleDevRequest.
 */
package ca.dalrerix.agnos.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import ca.dalrerix.agnos.sdk.DevListener;
import ca.dalrerix.agnos.sdk.Rpc;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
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

// The package is instrumented so that Robolectric makes Dev's System.loadLibrary("agnos") a no-op:
// the engine is the Java stand-in KmlEngine.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ca.dalrerix.agnos.impl", shadows = StandInIsoDep.class)
public class DevTest {

    /**
     * First bytes of the blobs Dev handles itself; 0x70 and 0x71 in the last test are not among
     * them.
     */
    private static final byte DETECT = Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id;
    private static final byte REMOVE = Rpc.Cmd.RPC_CMDID_REQ_PCD_REMOVE.id;
    private static final byte XCHNG = Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.id;
    private static final byte SET_FIELD = Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.id;

    /**
     * Records each listener call as text; the methods are synchronized because Dev's detection
     * thread calls back while the test thread reads the list.
     */
    static final class Recorder implements DevListener {
        final List<String> calls = new ArrayList<>();

        @Override public synchronized void initializeCompleted() { calls.add("initializeCompleted"); }
        @Override public synchronized void initializeFailed(String reason) { calls.add("initializeFailed: " + reason); }
        @Override public synchronized void cardPresent() { calls.add("cardPresent"); }
        @Override public synchronized void cardRemoved() { calls.add("cardRemoved"); }
        /**
         * Only the first byte is logged, as a signed decimal, so event 0x71 shows as 113.
         */
        @Override public synchronized void handleDevEvent(byte[] eventBlob) { calls.add("event " + eventBlob[0]); }
        @Override public synchronized byte[] handleDevRequest(byte[] requestBlob) {
            calls.add("request " + requestBlob[0]);
            // 0x55 marks a reply that came from the listener rather than from Dev.
            return new byte[] {0x55};
        }
        /**
         * Returns a copy, so calls still arriving can't change what an assertion sees.
         */
        synchronized List<String> calls() { return new ArrayList<>(calls); }
    }

    private final Recorder listener = new Recorder();
    private Activity activity;
    private NfcAdapter adapter;
    private Dev dev;
    private MovingClock clock;

    @Before
    public void setUp() {
        clock = new MovingClock();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reporting NFC as present and enabled lets initialize get past the adapter check, as in
        // the licence test.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        shadowOf(adapter).setEnabled(true);
        dev = new Dev(listener);
        dev.setActivity(activity);
    }

    @After
    public void tearDown() {
        // Takes the card away before terminate so the next test starts without a tapped card.
        StandInIsoDep.takeAway();
        dev.terminate();
        clock.close();
    }

    /** Taps the card as soon as Dev has put the adapter in reader mode. */
    private Thread tapWhenReading(StandInCard card) {
        ShadowNfcAdapter shadow = shadowOf(adapter);
        // Spinning until reader mode means the tag is dispatched only after Dev has enabled reader
        // mode, while the test thread waits in DETECT.
        Thread tapper = new Thread(() -> {
            while (!shadow.isInReaderMode()) {
                Thread.yield();
            }
            shadow.dispatchTagDiscovered(StandInIsoDep.tap(card));
        });
        tapper.start();
        return tapper;
    }

    private static byte[] selectPpse() {
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        byte[] name = StandInCard.PPSE.getBytes(StandardCharsets.US_ASCII);
        // XCHNG id, then SELECT by name: CLA 00, INS A4, P1 04, P2 00, Lc the name length, then
        // the name and Le 00.
        apdu.writeBytes(new byte[] {XCHNG, 0x00, (byte) 0xA4, 0x04, 0x00, (byte) name.length});
        apdu.writeBytes(name);
        apdu.write(0x00);
        return apdu.toByteArray();
    }

    @Test
    public void initializeEndsInLicenceRefusal() {
        dev.initialize(true);

        // With an activity and an enabled adapter, initialize(true) gets through to the licence
        // check and reports only that failure.
        assertEquals(List.of("initializeFailed: License verification failed"), listener.calls());
    }

    @Test
    public void initializeFailsWithoutActivityOrEnabledAdapter() {
        shadowOf(adapter).setEnabled(false);
        dev.initialize(true);
        dev.clearActivity();
        // The second call reports the missing activity even though the adapter is still disabled.
        dev.initialize(false);

        assertEquals(List.of("initializeFailed: NFC Adapter Check failed",
                "initializeFailed: Activity / context not set"), listener.calls());
    }

    @Test
    public void detectAnswersCardPresentTimeoutOrError() throws Exception {
        // The timeout byte counts tenths of a second (0xC8, 200, is twenty seconds). With no card,
        // 1 times out and answers 1; a tapped card answers 2; a Dev with no activity answers 0.
        assertArrayEquals(new byte[] {1}, dev.handleDevRequest(new byte[] {DETECT, 1}));

        // 0xC8: twenty seconds, read as an unsigned byte
        Thread tapper = tapWhenReading(new StandInCard());
        assertArrayEquals(new byte[] {2}, dev.handleDevRequest(new byte[] {DETECT, (byte) 0xC8}));
        tapper.join();
        assertEquals(List.of("cardPresent"), listener.calls());

        // no activity, no adapter
        assertArrayEquals(new byte[] {0}, new Dev(listener).handleDevRequest(new byte[] {DETECT, 1}));
    }

    @Test
    public void exchangeReachesTheCardUntilTheFieldIsOff() throws Exception {
        // Before any detection there is no card connection, so the exchange answers null.
        assertNull(dev.handleDevRequest(selectPpse()));
        Thread tapper = tapWhenReading(new StandInCard());
        dev.handleDevRequest(new byte[] {DETECT, 50});
        tapper.join();

        byte[] reply = dev.handleDevRequest(selectPpse());
        String hex = java.util.HexFormat.of().withUpperCase().formatHex(reply);
        // The PPSE answer must list the DPAS AID and end with status 9000.
        assertTrue(hex, hex.contains(StandInCardData.DPAS_AID) && hex.endsWith("9000"));

        dev.handleDevEvent(new byte[] {SET_FIELD, 1});
        // With the field on, exchanges keep reaching the card; after field off, the next exchange
        // gets null.
        assertEquals(reply.length, dev.handleDevRequest(selectPpse()).length);
        dev.handleDevEvent(new byte[] {SET_FIELD, 0});
        assertNull(dev.handleDevRequest(selectPpse()));
    }

    @Test
    public void failedExchangeMarksTheCardDisconnected() throws Exception {
        IsoDep isoDep = IsoDep.get(StandInIsoDep.tap(new StandInCard()));
        isoDep.connect();
        // Hands Dev a connected IsoDep directly, without going through detection.
        dev.setNfcIsoDep(isoDep);
        StandInIsoDep.takeAway();
        // With the card gone, the exchange fails and answers null.
        assertNull(dev.handleDevRequest(selectPpse()));

        StandInIsoDep.tap(new StandInCard());
        // A new tap alone doesn't bring the connection back after the failed exchange.
        assertNull(dev.handleDevRequest(selectPpse()));
    }

    @Test
    public void removeWaitsUntilTheCardLeaves() throws Exception {
        // With removal on, REMOVE waits for the card to leave.
        dev.setPerformRemoval(true);
        Thread tapper = tapWhenReading(new StandInCard());
        dev.handleDevRequest(new byte[] {DETECT, 50});
        tapper.join();

        Thread remover = new Thread(StandInIsoDep::takeAway);
        remover.start();
        // Answers 0 once the remover thread has taken the card away.
        assertArrayEquals(new byte[] {0}, dev.handleDevRequest(new byte[] {REMOVE}));
        remover.join();
        // the detection thread clears connected before it reports the removal
        for (int i = 0; i < 500 && listener.calls().size() < 2; i++) {
            // Waits at most 500 × 10 ms, five seconds, for cardRemoved to arrive.
            Thread.sleep(10);
        }

        assertEquals(List.of("cardPresent", "cardRemoved"), listener.calls());
        // After removal the card is no longer connected, so the exchange answers null.
        assertNull(dev.handleDevRequest(selectPpse()));
    }

    @Test
    public void unknownRequestsAndEventsGoToTheListener() throws Exception {
        // 0x70 is not a command Dev handles, so the listener's 0x55 comes back; the 0x71 event is
        // forwarded the same way.
        assertArrayEquals(new byte[] {0x55}, dev.handleDevRequest(new byte[] {0x70, 1}));
        dev.handleDevEvent(new byte[] {0x71});
        // With full forward on, even DETECT and SET_FIELD go to the listener instead of being
        // handled.
        dev.setFullForward(true);
        assertArrayEquals(new byte[] {0x55}, dev.handleDevRequest(new byte[] {DETECT, 1}));
        dev.handleDevEvent(new byte[] {SET_FIELD, 0});

        assertEquals(List.of("request 112", "event 113", "request " + DETECT, "event " + SET_FIELD),
                listener.calls());
    }
}
