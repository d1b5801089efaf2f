/*
 * Bridges a card-processing engine to the Android NFC reader so the engine can find contactless
 * cards, exchange commands with them and learn when they leave the field. handleDevRequest and
 * handleDevEvent receive the engine's messages and either handle the reader commands here or pass
 * them to the DevListener. Card presence is shared through the isoDep field, the connected flag
 * and a lock with one condition. Reader-mode callbacks and a watcher thread signal that condition,
 * and detectCard and removeCard wait on it. Callers must call setActivity before initialize, and
 * initialize finishes only when the grant callback arrives.
 */
package ca.dalrerix.agnos.impl

import android.app.Activity
import android.graphics.Color
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import ca.dalrerix.agnos.sdk.DevListener
import ca.dalrerix.agnos.sdk.Rpc
import com.runtime.lookup.MethodLookup
import com.s.eh.Counter
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@Suppress("unused")
internal class Dev(
    private var listener: DevListener
    ) : DevGrantable
{
    private var activity: Activity? = null

    private var adapter: NfcAdapter? = null

    private  var mDetectionThread: Thread? = null

    private val mTerminationRequested = AtomicBoolean(false)

    private var tag: Tag? = null

    private var isoDep: IsoDep? = null

    private val connected: AtomicBoolean = AtomicBoolean(false)

    // Runs on the NFC reader-mode callback thread and is synchronized on this object. It connects,
    // spins until the link reports connected, stores the tag, applies cardCommTimeout, tells the
    // listener, and only then sets connected so that a waiter woken by the signal sees a complete
    // state. A tag without IsoDep support is ignored. An IOException from connect reaches the
    // catch in obtainNfcAdapter's callback.
    @Synchronized
    private fun handleTag(tag: Tag) {
        val isoDep = IsoDep.get(tag)

        if (isoDep != null) {
                // NFC Technology connection
                isoDep.connect()
                /* Wait until card is connected */
                do
                    Thread.yield()
                while (!isoDep.isConnected)

                this.tag = tag
                this.isoDep = isoDep

                isoDep.timeout = cardCommTimeout

	            listener.cardPresent()
                connected.set(true)

            with ( lock ) {
                withLock { condition.signalAll() }
            }
        }
    }

    // When true, every engine event and request goes straight to the listener and none of the
    // reader commands below are handled here.
    private var fullForward: Boolean = false
    private var noPlatformSounds: Boolean = false
    private var performRemoval: Boolean = false
    private var displayToast: Boolean = true
    // When false, releaseNfcAdapter keeps reader mode on and the adapter stays cached, so the next
    // obtainNfcAdapter returns at once.
    private var releaseAdapter: Boolean = false
    private var keyIn: Boolean = false
    // In milliseconds. It is applied only in handleTag, so a new value affects the next card and
    // not one already connected.
    private var cardCommTimeout: Int = 30 * 1000
    private val devGranter = DevGranter (this)

    // Reached only through onGrant. A non-zero result from KmlEngine.initialize is reported as a
    // failure, and zero as completion.
    private fun initialize_Complete() {
        if (KmlEngine.initialize(this, activity!!.applicationContext) != 0) {
            listener.initializeFailed("KML2 initialization failed")
        }
        else {
            listener.initializeCompleted()
        }
    }

    private fun powerOff() {
        stopDetectionThread()
        releaseNfcAdapter()
    }

    // Returns null when no card is marked connected or when transceive throws. A failed exchange
    // also clears connected, so later calls return null until a card is detected again.
    private fun sendApdu(apduRequest: ByteArray): ByteArray? {
        if (!connected.get()) {
            return null
        }
        try {
            return isoDep!!.transceive(apduRequest)
        } catch (e: Exception) {
            connected.set(false)
        }

        return null
    }

    @Suppress ("SameParameterValue")
    // return 0 in case of error, 1 in case of timeout, 2 if card is detected
    private fun detectCard (timeout: Int): Int {
        val lock = this.lock
        var t = System.currentTimeMillis()
        val deadline = t + timeout * 100

        if (!obtainNfcAdapter()) {
            return 0
        }

        startDetectionThread()

        with(lock) {
            withLock {
                while (true) {
                    if ( mTerminationRequested.get() ) {
                        return 0
                    }
                    if (connected.get())
                        return 2
                    try {
                        condition.await(deadline - t, TimeUnit.MILLISECONDS)
                    }
                    catch (e: InterruptedException) {
                    }
                    t = System.currentTimeMillis()
                    if (t >= deadline) {
                        break
                    }
                }
            }
        }

        return 1
    }

    // Only a zero byte acts, turning the field off. Any other value leaves the reader as it is.
    private fun setField (fieldStatus: Byte) {
        // if we want to switch off, lower the reader field if we can
        if (fieldStatus == 0x00.toByte())
            powerOff()
    }

    // The connected flag is cleared even when the adapter is kept.
    private fun releaseNfcAdapter () {
        val adapterZ = this.adapter

        if ( adapterZ != null && releaseAdapter ) {
            adapterZ.disableReaderMode(activity)
            adapter = null
        }

        connected.set(false)
    }

    private fun utils_displayToast(message: String) {
        if (displayToast)
            activity?.runOnUiThread(
                java.lang.Runnable {
                    Toast.makeText(activity!!.applicationContext, message, Toast.LENGTH_LONG).show()
                }
            )
    }   /* end utils_displayToast () */

    // Shows a toast naming the problem when there is no adapter or NFC is off, and then returns
    // false.
    private fun checkNfcAdapter (adapter: NfcAdapter?): Boolean {
        if ( adapter == null ) {
            utils_displayToast("NFC hardware not available on this device")
            return false
        }

        if ( !adapter.isEnabled ) {
            utils_displayToast("Please enable NFC in phone settings")
            return false
        }

        return true
    }

    // Turns on reader mode for NFC-A and NFC-B with the NDEF check skipped, and adds the no-sound
    // flag when noPlatformSounds is set. A cached adapter short-circuits everything. With no
    // activity, or when checkNfcAdapter fails, the method returns false and nothing is cached.
    private fun obtainNfcAdapter (): Boolean {
        val activityZ = this.activity
        if (adapter != null) {
            return true
        }
        if ( activityZ == null ) {
            return false
        }

        // Request NFC adapter
        val adapterZ = NfcAdapter.getDefaultAdapter(activityZ.applicationContext)
        if (!checkNfcAdapter(adapterZ)) {
            return false
        }

        val options = Bundle()
        val skipSounds = if (noPlatformSounds) NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS else 0

        adapterZ.enableReaderMode (
            activity,
            {
                    tag: Tag ->
                try {
                    handleTag (tag)
                } catch (e: IOException) {
                    // When handleTag throws IOException, a method name is rebuilt by decode from
                    // platform-derived length, offset and key values. That no-argument method is
                    // invoked on the exception by reflection. Anything thrown is rethrown as its
                    // cause when it has one.
                    try {
                        val length = 14 - TextUtils.indexOf("", '0', 0, 0)
                        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val offset = actionKeyTimeout.compareTo(0L) - 1
                        val key = (AndroidCharacter.getMirror('0').code - 48).toChar()
                        val name = arrayOfNulls<Any>(1)
                        decode(length, offset, key, name)
                        IOException::class.java.getMethod(name[0] as String).invoke(e)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
            },
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or skipSounds,
            options
        )

        adapter = adapterZ
        return true
    }

    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    // Shared by the watcher thread and by NfcAdapter.ignore. It closes the link while ignoring
    // errors, clears the card state, notifies the listener and wakes every waiter on the
    // condition.
    private val tagListener = NfcAdapter.OnTagRemovedListener {
        val isoDepZ = isoDep
        if (isoDepZ != null) try {
            isoDepZ.close ()
        } catch (e: Exception) {
        }

        isoDep = null
        tag = null
        listener.cardRemoved()
        connected.set(false)

        with ( lock ) {
            withLock { condition.signalAll() }
        }
    }

    // NfcAdapter.ignore stops the tag from being reported again and calls tagListener once the tag
    // has been away for waitTime milliseconds. Nothing happens without an activity or a stored
    // tag.
    private fun forceDisconnect (waitTime: Int) {
        // if we are waiting for removal of the card, release the card forcedly
        val activityZ = this.activity ?: return

        if (tag != null) {
            val adapter = NfcAdapter.getDefaultAdapter(activityZ.applicationContext)
            adapter.ignore(tag!!, waitTime, tagListener, null)
        }
    }

    // With performRemoval set, the method blocks with no time limit until connected is cleared by
    // tagListener. Interrupts are swallowed, and the loop keeps waiting while the card stays
    // connected.
    private fun removeCard () {
        // optionally wait until the card is gone, then power down
        if ( performRemoval ) {
            with(lock) {
                withLock {
                    while (connected.get()) {
                        try {
                            condition.await()
                        } catch (e: InterruptedException) {
                        }
                    }
                }
            }
        }
        powerOff()
    }

    // The method does nothing when a watcher already exists. The termination flag is cleared
    // before start so that an earlier terminate does not end the new thread at once.
    private fun startDetectionThread() {

        if ( mDetectionThread != null ) {
            return
        }

        // watches the connected card and reports its removal
        mDetectionThread = Thread({
            // This loop polls without sleeping, yielding between checks. compareAndSet lets only
            // one path report a given removal, even if connected changes elsewhere at the same
            // moment.
            while ( !mTerminationRequested.get() ) {
                val currentIsoDep = isoDep
                if (currentIsoDep != null) {
                    var stillConnected: Boolean
                    try {
                        stillConnected = currentIsoDep.isConnected
                    }
                    catch ( e: SecurityException) {
                        stillConnected = false
                    }
                    if (!stillConnected && connected.compareAndSet(true, false)) {
                        tagListener.onTagRemoved()
                    }
                }
                Thread.yield()
            }
        })
        mTerminationRequested.set(false)
        mDetectionThread!!.start()
    }

    // The method requests the stop and interrupts the thread but does not wait for it to end. The
    // reference is dropped, so the next startDetectionThread creates a new thread.
    private fun stopDetectionThread() {
        val threadZ = mDetectionThread
        if (threadZ != null) {
            mTerminationRequested.set(true)
            threadZ.interrupt()
            mDetectionThread = null
        }
    }

    /*
     *  DevApi
     */

    fun dev_destr () {
        KmlEngine.destroy ()
    }

    fun setActivity (activity: Activity) {
        this.activity = activity
        devGranter.setContext(activity.applicationContext)
    }

    // Marks a card supplied by the caller as connected without calling connect or setting the
    // timeout. IsoDep.get may return null for a tag without that technology.
    fun setNfcTag (tag: Tag) {
        this.tag = tag
        this.isoDep = IsoDep.get(tag)
        connected.set(true)
    }

    // The tag is cleared, so forceDisconnect has nothing to ignore for a connection set up this
    // way.
    fun setNfcIsoDep (isoDep: IsoDep) {
        this.tag = null
        this.isoDep = isoDep
        connected.set(true)
    }

    fun clearActivity() {
        activity = null
        devGranter.cleanContext()
    }

    fun setListener (listener: DevListener) {
        this.listener = listener
    }

    fun setPerformRemoval (performRemoval: Boolean) {
        this.performRemoval = performRemoval
    }

    fun setFullForward (fullForward: Boolean) {
        this.fullForward = fullForward
    }

    // The value is kept locally and also pushed to the engine, and initialize resets it to false.
    fun setKeyIn (keyIn: Boolean) {
        this.keyIn = keyIn
        KmlEngine.setKeyIn (keyIn)
    }

    fun setDisplayToast (displayToast: Boolean) {
        this.displayToast = displayToast
    }

    fun setNoPlatformSounds (noPlatformSounds: Boolean) {
        this.noPlatformSounds = noPlatformSounds
    }

    fun setReleaseAdapter (releaseAdapter: Boolean) {
        this.releaseAdapter = releaseAdapter
    }

    fun setCardCommTimeout (cardCommTimeout: Int) {
        this.cardCommTimeout = cardCommTimeout
    }

    fun technoPolling (timeout: Int): Int {
        return KmlEngine.technoPolling (timeout)
    }

    fun exportHashedPAN (): ByteArray {
        return KmlEngine.exportHashedPAN ()
    }

    fun exportKCV (): ByteArray {
        return KmlEngine.exportKCV ()
    }

    fun exportCardData (): ByteArray {
        return KmlEngine.exportCardData ()
    }

    // The flag is set while holding the lock, so a detectCard waiter either sees it before
    // awaiting or is woken by the signal. The method then waits for the watcher thread to end and
    // destroys the engine. The thread reference is not cleared here.
    fun terminate () {
        // Wake up threads waiting on the condition
        with(lock) {
            withLock {
                mTerminationRequested.set(true)
                condition.signalAll()
            }
        }

        try {
            mDetectionThread?.join()
        } catch (e: InterruptedException) {
            // An interrupted join goes through the same reflective step as the reader callback. A
            // decoded name is invoked on the exception, and anything thrown is rethrown unwrapped.
            try {
                val length = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 15
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val offset = 1 - scrollFriction.compareTo(0.0f)
                val key = View.resolveSize(0, 0).toChar()
                val name = arrayOfNulls<Any>(1)
                decode(length, offset, key, name)
                InterruptedException::class.java.getMethod(name[0] as String).invoke(e)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }

        KmlEngine.destroy();
    }

    // The result is reported asynchronously. A missing activity or a failed NFC check calls
    // initializeFailed at once. Otherwise devGranter later calls onGrant or onDeny. forceNfc false
    // skips the adapter check, so a device without NFC can still initialize.
    fun initialize (forceNfc: Boolean) {
        if (activity == null) {
            listener.initializeFailed("Activity / context not set")
            return
        }

        if (forceNfc && !checkNfcAdapter(NfcAdapter.getDefaultAdapter(activity!!.applicationContext))) {
            listener.initializeFailed("NFC Adapter Check failed")
        } else {
            devGranter.requestAccess(displayToast)
            setKeyIn(false)
        }
    }

    override fun onDeny() {
        listener.initializeFailed("License verification failed")
    }

    override fun onGrant() {
        initialize_Complete()
    }

    // Byte 0 is the command id and must be present, since it is read before the fullForward check.
    // A field event needs a second byte carrying the field state.
    fun handleDevEvent (eventBlob: ByteArray) {
        // Messages from the dev to us terminal
        val cmdId = eventBlob[0]

        if (fullForward) {
            listener.handleDevEvent(eventBlob)
            return
        }

        if (cmdId.toInt() == Rpc.Cmd.RPC_CMDID_EVT_PCD_SET_FIELD.id.toInt()) {
            setField (eventBlob[1])
            return
        } else {
            listener.handleDevEvent(eventBlob)
        }
    }

    // Reader commands are answered here and all other commands go to the listener. Detect treats
    // byte 1 as unsigned, 0 to 255, and returns a single status byte. Remove returns one zero byte
    // after removeCard. Exchange sends everything after the id byte as the APDU and returns the
    // card's reply, or null.
    @Throws(IOException::class)
    fun handleDevRequest (requestBlob: ByteArray): ByteArray? {
        // Messages from the dev to us, for which a response message is expected
        val cmdId = requestBlob[0]

        if (fullForward)
            return listener.handleDevRequest(requestBlob)

        if (cmdId.toInt() == Rpc.Cmd.RPC_CMDID_REQ_PCD_DETECT.id.toInt()) {
            return byteArrayOf(detectCard (requestBlob[1].toInt() and 0xFF).toByte())
        }

        if (cmdId.toInt() == Rpc.Cmd.RPC_CMDID_REQ_PCD_REMOVE.id.toInt()) {
            removeCard()
            return ByteArray(1)
        }

        if (cmdId.toInt() == Rpc.Cmd.RPC_CMDID_REQ_PCD_XCHNG.id.toInt()) {
            return sendApdu(requestBlob.copyOfRange(1, requestBlob.size))
        }

        return listener.handleDevRequest(requestBlob)
    }

    companion object {
        // Encoded data for names resolved at run time
        private val encodedChars = charArrayOf('\u4117', '\u87ca', '\uccb0', '\u1594', '\u5a6f', '\ua36f', '\ue829',
            '\u311f', '\u77fc', '\ubcdb', '\u8585', '\uca80', '\u1372', '\u5857', '\ua130')
        private val decodeKey = -6971605686441572424L

        /**
         * Loads the native library named agnos when the class is first initialized.
         */
        init {
            System.loadLibrary("agnos")
        }

        // Rebuilds a name from encodedChars through methods looked up at run time and stores it in result[0]
        @JvmStatic
        private fun decode (length: Int, offset: Int, key: Char, result: Array<Any?>) {
            try {
                val counter = Counter()
                val values = LongArray(length)
                counter.index = 0
                while (counter.index < length) {
                    val position = counter.index
                    val encoded = encodedChars[offset + position]
                    var lookup: Any? = MethodLookup.getCached(1958654780)
                    if (lookup == null) {
                        lookup = MethodLookup.resolveMethod(
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 26191).toChar(),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 25,
                            TextUtils.getCapsMode("", 0, 0) + 71261, 1819915075, false, "c",
                            arrayOf<Class<*>>(Int::class.java))
                    }
                    val charValue = (lookup as Method).invoke(null, encoded.code) as Long
                    lookup = MethodLookup.getCached(830632643)
                    if (lookup == null) {
                        lookup = MethodLookup.resolveMethod(
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 51635).toChar(),
                            21 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 70651, 692417212, false, "e",
                            arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java))
                    }
                    values[position] = (lookup as Method).invoke(null, charValue, position.toLong(), decodeKey, key.code) as Long
                    lookup = MethodLookup.getCached(-1557599598)
                    if (lookup == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        lookup = MethodLookup.resolveMethod(
                            (38299 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                            41 - TextUtils.indexOf("", '0', 0),
                            zoomControlsTimeout.compareTo(0L) + 25364, -1141904659, false, "a",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (lookup as Method).invoke(null, counter, counter)
                }

                val chars = CharArray(length)
                counter.index = 0
                while (counter.index < length) {
                    val position = counter.index
                    // Only the low 16 bits of each value survive the Int-to-Char narrowing.
                    chars[position] = values[position].toInt().toChar()
                    var lookup: Any? = MethodLookup.getCached(-1557599598)
                    if (lookup == null) {
                        lookup = MethodLookup.resolveMethod(
                            (38299 - Color.argb(0, 0, 0, 0)).toChar(),
                            41 - TextUtils.lastIndexOf("", '0'),
                            (KeyEvent.getMaxKeyCode() shr 16) + 25365, -1141904659, false, "a",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (lookup as Method).invoke(null, counter, counter)
                }
                result[0] = String(chars)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }
    }

}
