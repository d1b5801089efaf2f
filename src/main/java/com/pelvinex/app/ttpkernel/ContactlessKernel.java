/*
 * Runs a contactless card transaction through the VACThinClient and turns its string results into
 * TtpOutcome and TtpCVMKernelOutcome values on a shared ContactlessResult. A lazily created
 * singleton initialises the thin client once. performTransaction then passes it the terminal tags
 * and CA keys from the ContactlessConfiguration singleton, plus an EmvCardReader whose card I/O
 * goes through the NfcTransceiver given to that call. The context, kernel instance and result are
 * static and shared, so getInstance(Context) must succeed before getInstance(), getKernelData or
 * performTransaction are useful. Exceptions are rethrown unchecked through sneakyThrow.
 */
package com.pelvinex.app.ttpkernel;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.protection.decode.DecodeState;
import com.protection.reflect.MethodCache;
import com.pelvinex.vac.tc.VACThinClient;
import com.pelvinex.vac.tc.jalraro.EmvReader;
import com.pelvinex.vac.tc.jalraro.Transaction;
import com.pelvinex.vac.tc.jalraro.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible to run transaction using Thin Client.
 */
public class ContactlessKernel {

  /** Key used when decoding strings. */
  private static int stringKey;

  private static int initCounter = 0;

  private static int initState = 1;

  // Branch-state counters updated throughout the class.
  private static int branchCounter = 0;

  private static int branchState = 1;

  private static final String LOG_TAG = ContactlessKernel.class.getSimpleName();

  /**
   * Set by the constructor and later handed to startTransaction; because the constructor runs
   * once, later getInstance(Context) calls with another context do not replace it.
   */
  private static Context context = null;

  private static ContactlessKernel contactlessKernel = null;

  /**
   * Reassigned from ContactlessResult.getInstance() at the start of each transaction;
   * EmvCardReader reads it through getResult() while the card exchange runs.
   */
  private static ContactlessResult result = null;

  /**
   * Keys are the thin client's finalStatus strings; a string not listed here makes get return
   * null, so setFinalOutcome then receives null.
   */
  private static HashMap<String, TtpOutcome> responseMap =
      new HashMap<String, TtpOutcome>() {
        {
          put("completedDeclined", TtpOutcome.COMPLETED_DECLINED);
          put("completedOffline", TtpOutcome.COMPLETED_OFFLINE);
          put("completedOnline", TtpOutcome.COMPLETED_ONLINE);
          put("rePresentCard", TtpOutcome.RE_PRESENT_CARD);
          put("tryAnotherCard", TtpOutcome.TRY_ANOTHER_CARD);
          put("aborted", TtpOutcome.ABORTED);
          put("incomplete", TtpOutcome.INCOMPLETE);
          put("terminate", TtpOutcome.TERMINATE);
        }
      };

  /**
   * Keys are the thin client's cvm strings; an unlisted non-null string makes get return null, and
   * the getValue() call in performTransaction then throws into its catch block.
   */
  private static HashMap<String, TtpCVMKernelOutcome> cvmResultMap =
      new HashMap<String, TtpCVMKernelOutcome>() {
        {
          put("CVMNotRequired", TtpCVMKernelOutcome.CVM_NOT_REQUIRED);
          put("CVMSignature", TtpCVMKernelOutcome.SIGNATURE);
          put("CVMOnlinePIN", TtpCVMKernelOutcome.ONLINE_PIN);
          put("CVMDeclined", TtpCVMKernelOutcome.CVM_DECLINED);
        }
      };

  /**
   * Created only by a successful constructor run, holding the version bytes under the DF02 key;
   * until then getKernelData returns null.
   */
  private static HashMap<String, byte[]> kernelInfoData = null;

  static {
    // Runs first in the static block so stringKey is set before any decodeString call.
    initStringKey();
    // With initState starting at 1, i is 72 here, so initCounter becomes 72 and the throw below is
    // not reached on class load.
    int i = initState + 71;
    initCounter = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
  }

  private NfcTransceiver nfcTransceiver;

  /**
   * Return the instance of ContactlessKernel Class.
   *
   * @param activity context used to initialise the thin client
   * @return contactlessKernel instance
   */
  public static ContactlessKernel getInstance(Context activity) {

    branchCounter = (branchState + 23) % 128;
    if (contactlessKernel == null) {
      contactlessKernel = new ContactlessKernel(activity);
      branchState = (branchCounter + 45) % 128;
    }
    return contactlessKernel;
  }

  /**
   * Return the instance of ContactlessKernel Class.
   *
   * @return contactlessKernel instance
   */
  public static ContactlessKernel getInstance() {

    // Returns whatever instance exists, which is null until getInstance(Context) has completed
    // without an exception.
    int i = branchCounter = (branchState + 109) % 128;
    ContactlessKernel instance = contactlessKernel;
    int i1 = i + 41;
    branchState = i1 % 128;
    if (i1 % 2 == 0) {
      int unused = 53 / 0;
    }
    return instance;
  }

  /** Constructor of ContactlessKernel Class. */
  private ContactlessKernel(Context activity) {

    // Stored before the thin client init, so the static context is set even when init throws.
    context = activity;

    try {

      VACThinClient.getInstance().init(activity, "", "", null);

      kernelInfoData = new HashMap<String, byte[]>();

      // The key is the string form of tag DF02 produced by Utils.shortToString, the same key
      // scheme performTransaction uses for the terminal tags.
      kernelInfoData.put(
          Utils.shortToString((short) 0xdf02), Version.getVersion());
    } catch (Exception e) {

      try {

        // A method name is decoded from these values and invoked reflectively, with no arguments,
        // on the caught exception before that exception is rethrown.
        int rotation = MotionEvent.axisFromString("") + 13;
        int length = 15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        long threadTime = SystemClock.currentThreadTimeMillis();
        int offset = 188 - Long.compare(threadTime, -1L);
        Object[] decoded = new Object[1];
        decodeString(rotation, "", length, offset, false, decoded);

        java.lang.reflect.Method m =
            Throwable.class.getMethod((String) decoded[0], (Class<?>[]) null);

        m.invoke(e, (Object[]) null);

      } catch (Throwable t) {

        // invoke wraps failures in InvocationTargetException, so its cause is thrown when present;
        // in that case the original exception e is not the one that propagates.
        Throwable s = t.getCause();
        if (s != null) {
          throw sneakyThrow(s);
        }
        throw sneakyThrow(t);
      }
      // the kernel is not kept, so the next getInstance initialises the thin client again
      throw sneakyThrow(e);
    }
  }

  static void initStringKey() {
    stringKey = 979490162;
  }

  /**
   * Decodes an encoded string and stores it in {@code out[0]}.
   */
  private static void decodeString(int rotation, String source, int length, int offset,
      boolean reverse, Object[] out) {
    try {
      char[] sourceChars = source != null ? source.toCharArray() : null;
      DecodeState state = new DecodeState();
      char[] chars = new char[length];
      state.index = 0;
      while (state.index < length) {
        int pos = state.index;
        // state.current keeps the raw source char in the shared state object that is handed to the
        // resolved advance method.
        char c = chars[pos] = (char) (offset + (state.current = sourceChars[pos]));
        int key = stringKey;

        // The method is looked up by id and resolved from these arguments only on a cache miss.
        Object decodeMethod = MethodCache.get(1153817231);
        if (decodeMethod == null) {
          char lookupKey = (char) (Long.signum(SystemClock.elapsedRealtimeNanos()) - 1);
          int lookupLength = Long.signum(SystemClock.elapsedRealtimeNanos()) + 18;
          int lookupSeed = Long.signum(SystemClock.uptimeMillis()) + 47579;
          decodeMethod = MethodCache.resolve(lookupKey, lookupLength, lookupSeed, 1543690992,
              false, "", new Class[] {int.class, int.class});
        }
        // The resolved method is invoked with a null receiver, so it must be static, taking the
        // shifted char and the key.
        char decodedChar = (Character) ((Method) decodeMethod).invoke(null, (int) c, key);
        chars[pos] = decodedChar;

        // advances state.index
        Object advanceMethod = MethodCache.get(1862316733);
        // The loop ends only because this resolved method moves state.index forward; it is
        // resolved only when the cache has no entry.
        if (advanceMethod == null) {
          long elapsed = SystemClock.elapsedRealtime();
          advanceMethod = MethodCache.resolve(
              (char) (9900 - TextUtils.getCapsMode("", 0, 0)),
              20 - Long.signum(elapsed),
              82150 - (ViewConfiguration.getScrollBarSize() >> 8), 2009576130, false, "",
              new Class[] {Object.class, Object.class});
        }
        ((Method) advanceMethod).invoke(null, state, state);
      }

      // Rotates left by rotation places: for length 5 and rotation 2, "abcde" becomes "cdeab",
      // since copy[0..1] lands at indices 3..4 and copy[2..4] at 0..2.
      if (rotation > 0) {
        state.shift = rotation;
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        System.arraycopy(copy, 0, chars, length - state.shift, state.shift);
        System.arraycopy(copy, state.shift, chars, 0, length - state.shift);
      }

      if (reverse) {
        char[] reversed = new char[length];
        state.index = 0;
        while (state.index < length) {
          int pos = state.index;
          // Mirrors the index, so for length 3 output index 0 takes chars[2] and index 2 takes
          // chars[0].
          reversed[pos] = chars[length - pos - 1];

          Object advanceMethod = MethodCache.get(1862316733);
          if (advanceMethod == null) {
            advanceMethod = MethodCache.resolve(
                (char) (9900 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                Long.signum(android.os.Process.getElapsedCpuTime()) + 18,
                82150 - (ViewConfiguration.getWindowTouchSlop() >> 8), 2009576130, false, "",
                new Class[] {Object.class, Object.class});
          }
          ((Method) advanceMethod).invoke(null, state, state);
        }
        chars = reversed;
      }

      out[0] = new String(chars);
    } catch (Throwable t) {
      // Reflection failures are unwrapped to their cause where one exists and rethrown unchecked.
      Throwable cause = t.getCause();
      throw sneakyThrow(cause != null ? cause : t);
    }
  }

  /**
   * Returns the transceiver stored by the most recent performTransaction; EmvCardReader uses it
   * through its outer instance.
   */
  static NfcTransceiver getTransceiver(ContactlessKernel kernel) {
    int i = branchCounter + 79;
    int i1 = i % 128;
    branchState = i1;
    int parity = i % 2;
    NfcTransceiver transceiver = kernel.nfcTransceiver;
    if (parity == 0) {
      throw null;
    }
    i1 += 119;
    branchCounter = i1 % 128;
    if (i1 % 2 != 0) {
      int unused = 33 / 0;
    }
    return transceiver;
  }

  /**
   * Returns the shared result, which is null before the first performTransaction.
   */
  static ContactlessResult getResult() {
    int i = branchCounter;
    ContactlessResult current = result;
    branchState = (i + 117) % 128;
    return current;
  }

  /**
   * Copies every tag entry into the ArrayMap type startTransaction takes; the byte arrays
   * themselves are put by reference, not copied.
   */
  private ArrayMap<Object, Object> convertToArrayMap(HashMap<String, byte[]> tagMap) {

    ArrayMap<Object, Object> tTlvMap = new ArrayMap<Object, Object>();
    Iterator<Map.Entry<String, byte[]>> objTTlvIterator =
        (tagMap.entrySet()).iterator();
    while (objTTlvIterator.hasNext()) {
      Map.Entry<String, byte[]> termTag = objTTlvIterator.next();
      tTlvMap.put(termTag.getKey(), termTag.getValue());
      branchState = (branchCounter + 115) % 128;
    }
    branchCounter = (branchState + 93) % 128;
    return tTlvMap;
  }

  @SuppressWarnings("unused")
  private ContactlessResult setTerminate() {

    branchState = (branchCounter + 43) % 128;

    ContactlessResult res = ContactlessResult.getInstance();

    HashMap<String, byte[]> tagMap = res.getData();

    res.setFinalOutcome(TtpOutcome.ABORTED);
    res.setData(tagMap);

    branchState = (branchCounter + 43) % 128;

    return res;
  }

  private String getTransactionType(HashMap<String, byte[]> tagMap) {

    int i = branchState + 77;
    branchCounter = i % 128;
    byte[] txnTypeField;
    if (i % 2 != 0) {
      txnTypeField = tagMap.get(Utils.shortToString((short) 0x7857));
    } else {
      txnTypeField = tagMap.get(Utils.shortToString((short) 0x9C));
    }
    // Falls back to the key form with its leading zero trimmed by Utils.trimLeadingZero, so tag 9C
    // is found under either spelling.
    if ((txnTypeField == null)) {
      branchCounter = (branchState + 113) % 128;
      txnTypeField = tagMap.get(Utils.trimLeadingZero(Utils.shortToString((short) 0x9C)));
      branchCounter = (branchState + 75) % 128;
    }

    if (txnTypeField == null || txnTypeField.length <= 0) {

      branchState = (branchCounter + 121) % 128;
      return null;

    } else {

      // Only the first byte matters: 0x00 gives "Payment", 0x20 gives "Refund", and any other
      // value gives null, as does a missing or empty value.
      return (txnTypeField[0] == 0x00)
          ? "Payment"
          : ((txnTypeField[0] == 0x20) ? "Refund" : null);
    }
  }

  /**
   * Returns the shared map itself, so changes a caller makes are seen by later callers.
   */
  public HashMap<String, byte[]> getKernelData() {

    branchState = (branchCounter + 5) % 128;
    return kernelInfoData;
  }

  /**
   * Runs a contactless transaction through the thin client.
   *
   * @param nfcTransceiver transceiver used to talk to the card
   * @param contlessConfig contactless configuration
   * @return the result of the transaction
   */
  public ContactlessResult performTransaction(
      NfcTransceiver nfcTransceiver, ContactlessConfiguration contlessConfig) {

    // Cleared before and again after the transaction, so internal data from a previous run does
    // not carry into this one.
    VACThinClient.getInstance().clearInternalData();

    this.nfcTransceiver = nfcTransceiver;

    HashMap<String, byte[]> tagMap =
        ContactlessConfiguration.getInstance().getTerminalData();
    List<byte[]> cAPK =
        ContactlessConfiguration.getInstance().getCAKeys();
    // Cleared before any card I/O, because EmvCardReader writes the last command and last status
    // word into this object during the exchange.
    result = ContactlessResult.getInstance();
    result.clear();

    try {
      Transaction transaction = new Transaction();

      // The amount is the hex string of the tag 9F02 value from the terminal data.
      transaction.amount =
          Utils.getHexString(tagMap.get(Utils.shortToString((short) 0x9F02)));
      transaction.transactionType = getTransactionType(tagMap);
      transaction.emvReader = new EmvCardReader();
      // default value when the tag is missing
      if (tagMap.get(Utils.shortToString((short) 0xDF01)) == null) {
        // When DF01 is absent, six 0xFF bytes are used; the value under DF01 is copied into the
        // result TLV map after the transaction.
        tagMap.put(
            Utils.shortToString((short) 0xDF01),
            new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0xFF, (byte) 0xFF});
      }

      // The lines below read transaction.cvm, resultTlv and finalStatus as soon as this call
      // returns, so the thin client must have filled them in by then.
      VACThinClient.getInstance()
          .startTransaction(
              context, transaction,
              new KernelTransactionCallback(),
              convertToArrayMap(tagMap),
              cAPK);

      String cvmTag = Utils.shortToString((short) 0xDF03);
      String cvmValue = transaction.cvm;
      byte[] cvmData;
      if (cvmValue != null) {
        // The CVM outcome is stored as a TLV under tag DF03 holding the one-byte outcome value.
        cvmData = Utils.toTlv(cvmTag, new byte[] {cvmResultMap.get(cvmValue).getValue()});
        branchState = (branchCounter + 15) % 128;
      } else {
        int i = branchState + 61;
        branchCounter = i % 128;
        if (i % 2 != 0) {
          throw null;
        }
        cvmData = null;
      }

      // When the thin client reports no cvm string, DF03 is still put, with a null value.
      transaction.resultTlv.put(cvmTag, cvmData);

      String cap = Utils.shortToString((short) 0xDF01);

      // DF01 is read again from the configuration singleton rather than from the local tagMap.
      transaction.resultTlv.put(cap, ContactlessConfiguration.getInstance()
          .getTerminalData()
          .get(cap));
      result.setData(transaction.resultTlv);
      result.setFinalOutcome(responseMap.get(transaction.finalStatus));

    } catch (Exception e) {

      // Any failure above leaves the shared result ABORTED. If the reflective call below
      // completes, the method continues, clears the thin client and returns this ABORTED result;
      // otherwise the reflective failure is thrown.
      result = ContactlessResult.getInstance();

      result.setFinalOutcome(TtpOutcome.ABORTED);

      try {

        float minVolume = AudioTrack.getMinVolume();
        Object[] decoded = new Object[1];
        decodeString(12 - (ViewConfiguration.getLongPressTimeout() >> 16), "",
            15 - View.MeasureSpec.getSize(0),
            187 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), false, decoded);

        java.lang.reflect.Method m =
            Throwable.class.getMethod((String) decoded[0], (Class<?>[]) null);

        m.invoke(e, (Object[]) null);

      } catch (Throwable t) {

        Throwable s = t.getCause();

        if (s != null) {

          throw sneakyThrow(s);
        }

        throw sneakyThrow(t);
      }
    }
    VACThinClient.getInstance().clearInternalData();
    return result;
  }

  /**
   * The unchecked cast to T lets checked exceptions be thrown without being declared. The method
   * never returns, so callers write throw sneakyThrow(...) to mark the end of the path.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * The card-reader adapter given to the thin client; start always returns true and
   * getActiveInterface always returns 1, while card traffic and presence checks go to the outer
   * kernel's transceiver.
   */
  final class EmvCardReader extends EmvReader {

    private static int readerSeed = 0;

    private static int readerState = 1;

    private EmvCardReader() {}

    @Override
    public boolean start() {

      readerSeed = ((readerState = (readerSeed + 45) % 128) + 41) % 128;
      return true;
    }

    @Override
    public void stop() {

      int i = readerSeed + 41;
      readerState = i % 128;
      if (i % 2 == 0) {
        int unused = 17 / 0;
      }
    }

    @Override
    public int getInterfaceType() {

      int i = readerSeed + 69;
      readerState = i % 128;
      // Returns 0 or 1 depending on the parity of readerSeed plus 69; for example, readerSeed 0
      // gives 69, which is odd, so the result is 1.
      return i % 2 == 0 ? 0 : 1;
    }

    @Override
    public boolean isCardPresent() {

      int i = readerSeed + 85;
      readerState = i % 128;
      if (i % 2 == 0) {
        getTransceiver(ContactlessKernel.this).isCardPresent();
        throw null;
      }
      // Card presence comes from the transceiver stored by performTransaction.
      boolean flag = getTransceiver(ContactlessKernel.this).isCardPresent();
      int i1 = readerState + 75;
      readerSeed = i1 % 128;
      if (i1 % 2 != 0) {
        throw null;
      }
      return flag;
    }

    @Override
    public int getActiveInterface() {

      readerState = (readerSeed + 47) % 128;
      return 1;
    }

    @Override
    public void updateActivity(Activity activity) {

      int i = readerSeed + 105;
      readerState = i % 128;
      if (i % 2 == 0) {
        throw null;
      }
    }

    @Override
    public byte[] sendAndReceive(byte[] data) throws Exception {

      // The command is recorded before transceive and the response after it. If transceive throws,
      // the result keeps the new last command but the previous last status word.
      int i = readerState + 25;
      readerSeed = i % 128;
      byte[] response;
      if (i % 2 != 0) {
        getResult().setLastCommand(data);
        response = getTransceiver(ContactlessKernel.this).transceive(data);
        getResult().setLastSW(response);
        int unused = 76 / 0;
      } else {
        getResult().setLastCommand(data);
        response = getTransceiver(ContactlessKernel.this).transceive(data);
        getResult().setLastSW(response);
      }
      return response;
    }

    @Override
    public void sendCancel() {

      int i = readerSeed + 67;
      readerState = i % 128;
      if (i % 2 == 0) {
        throw null;
      }
    }

  }// end of EmvCardReader

  /**
   * Thin-client callbacks that only update callbackSeed and callbackState; transaction results are
   * read from the Transaction object after startTransaction instead of here.
   */
  public final class KernelTransactionCallback implements VACThinClient.TransactionCallback {

    private static int callbackSeed = 1;

    private static int callbackState;

    private KernelTransactionCallback() {}

    /**
     * To define the callback of type onProgress
     */
    @Override
    public void onProgress(int status, Transaction trx) {
      int i = callbackSeed + 87;
      callbackState = i % 128;
      if (i % 2 != 0) {
        throw null;
      }
    }

    /**
     * To define the callback of type onComplete
     */
    @Override
    public void onComplete(int status, Transaction trx) {

      int i = callbackState + 5;
      callbackSeed = i % 128;
      if (i % 2 == 0) {
        throw null;
      }
    }

    /**
     * To define the callback of type onFailure
     */
    @Override
    public void onFailure(int status, Transaction trx) {

      callbackState = (callbackSeed + 43) % 128;
    }

    /**
     * To define the callback of type onCVM
     */
    @Override
    public void onCVM(int status, Transaction trx) {

      callbackState = (callbackSeed + 23) % 128;
    }

    public static int stamp;
    public static int counter;

    /**
     * Because counter is 0 on the first call, stamp is set then and refreshed from uptimeMillis
     * every 6468361 calls; the cached stamp is returned on every other call.
     */
    public static int nextStamp() {
      if ((counter++ % 6468361) == 0) {
       stamp = (int) android.os.SystemClock.uptimeMillis();
      }

      return stamp;
    }

  }// end of KernelTransactionCallback

}// end of ContactlessKernel
