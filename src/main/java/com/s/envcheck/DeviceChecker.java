/*
 * Implements a flow step that reads signature settings from the processing context and either
 * finishes with a signature outcome or passes control to the next step. When the step data says a
 * signature is both required and supported, process() stores outcome parameters that ask for a
 * signature with an approved-please-sign message, then completes the context. Otherwise it calls
 * proceed(). run() casts its argument to the context and delegates to the interface's default
 * execute. The private static helpers turn strings or byte runs into new strings, using static
 * mask fields and methods resolved by numeric id through MethodCache.
 */
package com.s.envcheck;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.flow.FlowCallback;
import com.gardatia.signature.SignatureAndNoCvmData;
import com.pos.decode.CharDecodeState;
import com.pos.decode.DecodeCursor;
import com.lorlatec.step.ProcessingContext;
import com.s.ee.FlowStep;
import com.pos.reflect.MethodCache;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class DeviceChecker implements FlowStep {
	private static byte[] encodedBytes;
	private static int encodedBytesOffset;
	private static byte[] encodedKeyBytes;
	private static int encodedKeyOffset;
	/**
	 * These four counters are always reduced with % 128, so they stay within 0..127. Most methods
	 * update one of them, and the parity of their sums selects branches.
	 */
	private static int stateA;
	private static int stateB;
	private static int stateNext;
	private static int stateLast = 1;
	/**
	 * These masks are never used raw. Each is XORed with a fixed constant at the point of use.
	 */
	private static long keyLong1;
	private static long keyLong2;
	private static int keyBase;
	private static char keyChar;

	// Builds a string from running sums over encodedBytes.
	private static void decodeBytes(int offset, short outIdx, int firstChar, Object[] out) {
		// The first output byte is firstChar * 18 + 65, so firstChar 2 gives 101. Each later byte
		// is the previous value plus the next source byte plus 17, truncated to a byte.
		int current = firstChar * 18 + 65;
		byte[] source = encodedBytes;
		int doubled = offset * 2;
		int readIndex = outIdx + 4;
		// Writes exactly offset * 2 + 2 bytes. For example, offset 1 gives 4 bytes, which are
		// result[0] to result[3].
		byte[] result = new byte[doubled + 2];
		int lastIndex = doubled + 1;
		int pos;
		if (source == null) {
			pos = 0;
			current = readIndex + current + 17;
		} else {
			pos = 0;
		}
		while (true) {
			result[pos] = (byte) current;
			int next = pos + 1;
			if (pos == lastIndex) {
				// This String constructor takes a high byte. With 0, each char equals the unsigned
				// value of its byte.
				out[0] = new String(result, 0);
				return;
			}
			// The index is incremented before the read. The first delta comes from source[outIdx +
			// 5], and each later one from the next index.
			readIndex++;
			byte delta = source[readIndex];
			pos = next;
			current = current + delta + 17;
		}
	}

	// Transforms each char through reflectively resolved methods and unmasks it with keyLong1.
	private static void decodeChars(int state, String str, Object[] out) {
		try {
			Object chars;
			if (str != null) {
				stateB = (stateA + 25) % 128;
				chars = str.toCharArray();
			} else {
				chars = str;
			}
			char[] strChars = (char[]) chars;
			// The same state object is passed to every reflected call. Its position is seeded from
			// the caller's state, and start serves as the loop index.
			CharDecodeState decodeState = new CharDecodeState();
			decodeState.position = state;
			int length = strChars.length;
			long[] output = new long[length];
			decodeState.start = 0;
			Throwable obj;
			while (true) {
				// Neither loop changes start itself. The index moves only through the method
				// invoked with id 186457092, so each pass depends on that call advancing it.
				int curPos = decodeState.start;
				if (curPos >= strChars.length) {
					char[] result = new char[length];
					decodeState.start = 0;
					while (true) {
						int index = decodeState.start;
						if (index >= strChars.length) {
							out[0] = new String(result);
							return;
						}
						// The second pass keeps only the low 16 bits of each computed long.
						result[index] = (char) (int) output[index];
						try {
							Object[] mArgs = new Object[2];
							mArgs[1] = decodeState;
							mArgs[0] = decodeState;
							// Each method is first looked up by its id. MethodCache.load is called
							// only when get returns null, with a parameter-type array matching the
							// argument array built above.
							Object hGetMethod = MethodCache.get(186457092);
							if (hGetMethod == null) {
								hGetMethod = MethodCache.load((char) ExpandableListView.getPackedPositionType(0L),
										TextUtils.getTrimmedLength("") + 35, View.combineMeasuredStates(0, 0) + 61990,
										333061243, false, "", new Class[]{Object.class, Object.class});
							}
							((Method) hGetMethod).invoke(null, mArgs);
						} catch (Throwable _t) {
							obj = _t;
							break;
						}
						stateA = (stateB + 63) % 128;
					}
					break;
				}
				char curChar = strChars[curPos];
				long curByteLong;
				try {
					Object[] mArgs = new Object[3];
					mArgs[2] = decodeState;
					mArgs[1] = decodeState;
					mArgs[0] = (int) curChar;
					Object hGetMethod = MethodCache.get(302090867);
					if (hGetMethod == null) {
						char keyArg = (char) (ViewConfiguration.getEdgeSlop() >> 16);
						int lengthArg = (ViewConfiguration.getTapTimeout() >> 16) + 19;
						float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						hGetMethod = MethodCache.load(keyArg, lengthArg,
								56049 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), 180783628,
								false, "", new Class[]{int.class, Object.class, Object.class});
					}
					// Converts one char into a long using the shared state. The result must unbox
					// as a Long.
					curByteLong = (Long) ((Method) hGetMethod).invoke(null, mArgs);
				} catch (Throwable _t) {
					obj = _t;
					break;
				}
				// The stored value is the reflected result XORed with keyLong1 after that mask is
				// XORed with its constant.
				output[curPos] = curByteLong ^ (keyLong1 ^ 0x8a0994e3b482f4d3L);
				try {
					Object[] mArgs2 = new Object[2];
					mArgs2[1] = decodeState;
					mArgs2[0] = decodeState;
					Object hGetMethod2 = MethodCache.get(186457092);
					if (hGetMethod2 == null) {
						hGetMethod2 = MethodCache.load((char) Color.alpha(0), View.MeasureSpec.makeMeasureSpec(0, 0) + 35,
								61990 - Color.blue(0), 333061243, false, "", new Class[]{Object.class, Object.class});
					}
					((Method) hGetMethod2).invoke(null, mArgs2);
					continue;
				} catch (Throwable _t) {
					obj = _t;
				}
				break;
			}
			// A failing reflected call is usually wrapped, so its cause is rethrown when present.
			// This lets the caller see the underlying exception instead of the wrapper.
			Throwable cause = obj.getCause();
			if (cause != null) {
				throw cause;
			}
			throw obj;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private static void decryptText(char cIn, String txt1, int offset, String txt2, String txt3, Object[] out) {
		try {
			Object inputChars;
			if (txt3 != null) {
				int counter = stateA + 37;
				stateB = counter % 128;
				if (counter % 2 == 0) {
					txt3.toCharArray();
					throw null;
				}
				inputChars = txt3.toCharArray();
			} else {
				inputChars = txt3;
			}
			// txt3 supplies the characters to transform. txt2 and txt1 become the two working
			// tables.
			char[] input = (char[]) inputChars;
			Object sourceChars;
			if (txt2 != null) {
				int counter = stateB + 125;
				stateA = counter % 128;
				if (counter % 2 != 0) {
					txt2.toCharArray();
					throw null;
				}
				sourceChars = txt2.toCharArray();
			} else {
				sourceChars = txt2;
			}
			char[] sources = (char[]) sourceChars;
			Object sourceChars2;
			if (txt1 != null) {
				int counter = stateB + 13;
				stateA = counter % 128;
				if (counter % 2 != 0) {
					txt1.toCharArray();
					throw null;
				}
				sourceChars2 = txt1.toCharArray();
			} else {
				sourceChars2 = txt1;
			}
			char[] sources2 = (char[]) sourceChars2;
			DecodeCursor decodeCursor = new DecodeCursor();
			int length = sources2.length;
			char[] decodeCursor2 = new char[length];
			int length1 = sources.length;
			char[] decodeCursor3 = new char[length1];
			// Working copies are needed because the loop writes into both tables as it goes.
			System.arraycopy(sources2, 0, decodeCursor2, 0, length);
			System.arraycopy(sources, 0, decodeCursor3, 0, length1);
			// Seeds the tables from the scalar arguments. txt1 needs at least one char and txt2 at
			// least three, or these writes go out of bounds.
			decodeCursor2[0] ^= cIn;
			decodeCursor3[2] += (char) offset;
			int inputLength = input.length;
			char[] chArr = new char[inputLength];
			decodeCursor.position = 0;
			// Each output char takes four reflected calls. Two return table indices from the
			// cursor, one updates the cursor from a table entry, and one returns the char written
			// back into the second table.
			while (decodeCursor.position < inputLength) {
				stateB = (stateA + 13) % 128;
				Throwable obj;
				failed: {
					int cArg;
					int cArg2;
					try {
						Object[] mArgs = {decodeCursor};
						Object hGetMethod = MethodCache.get(1779123816);
						if (hGetMethod == null) {
							hGetMethod = MethodCache.load((char) (-16752163 - Color.rgb(0, 0, 0)),
									74 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
									20319 - ExpandableListView.getPackedPositionType(0L), 1925989911, false, "",
									new Class[]{Object.class});
						}
						cArg = (Integer) ((Method) hGetMethod).invoke(null, mArgs);
						Object[] mArgs2 = {decodeCursor};
						Object hGetMethod2 = MethodCache.get(1161694804);
						if (hGetMethod2 == null) {
							char keyArg = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
							int lengthArg = Drawable.resolveOpacity(0, 0) + 22;
							int idArg = Color.green(0) + 1056;
							byte zero = (byte) 0;
							byte zeroCopy = (byte) zero;
							hGetMethod2 = MethodCache.load(keyArg, lengthArg, idArg, 1576603179, false,
									decodeString(zero, zeroCopy, (byte) (zeroCopy - 1)), new Class[]{Object.class});
						}
						cArg2 = (Integer) ((Method) hGetMethod2).invoke(null, mArgs2);
					} catch (Throwable _t) {
						obj = _t;
						break failed;
					}
					// position % 4 means the first table needs at least four entries. For example,
					// position 6 reads entry 2.
					int cRes = decodeCursor2[decodeCursor.position % 4] * 32718;
					char sourceChar = decodeCursor3[cArg];
					try {
						Object[] mArgs3 = new Object[3];
						mArgs3[2] = (int) sourceChar;
						mArgs3[1] = cRes;
						mArgs3[0] = decodeCursor;
						Object hGetMethod3 = MethodCache.get(-511320656);
						if (hGetMethod3 == null) {
							float scrollFriction = ViewConfiguration.getScrollFriction();
							char keyArg = (char) (48450 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
							int lengthArg = KeyEvent.keyCodeFromString("") + 26;
							int idArg = (ViewConfiguration.getFadingEdgeLength() >> 16) + 70289;
							Class[] paramTypes = new Class[3];
							paramTypes[0] = Object.class;
							paramTypes[2] = paramTypes[1] = int.class;
							hGetMethod3 = MethodCache.load(keyArg, lengthArg, idArg, -113058353, false, "", paramTypes);
						}
						((Method) hGetMethod3).invoke(null, mArgs3);
					} catch (Throwable _t) {
						obj = _t;
						break failed;
					}
					int cRes2 = decodeCursor2[cArg2] * 32718;
					char sourceChar2 = decodeCursor3[cArg];
					char cRes4;
					try {
						Object[] mArgs4 = new Object[2];
						mArgs4[1] = (int) sourceChar2;
						mArgs4[0] = cRes2;
						Object hGetMethod4 = MethodCache.get(369959441);
						if (hGetMethod4 == null) {
							char keyArg = (char) (28776 - (ViewConfiguration.getPressedStateDuration() >> 16));
							int lengthArg = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21;
							int idArg = 74474 - KeyEvent.normalizeMetaState(0);
							Class[] paramTypes = new Class[2];
							paramTypes[1] = paramTypes[0] = int.class;
							hGetMethod4 = MethodCache.load(keyArg, lengthArg, idArg, 248128110, false, "", paramTypes);
						}
						cRes4 = (Character) ((Method) hGetMethod4).invoke(null, mArgs4);
					} catch (Throwable _t) {
						obj = _t;
						break failed;
					}
					// Both tables are changed at index cArg2 before the output char is formed.
					// Later iterations therefore read updated values.
					decodeCursor3[cArg2] = cRes4;
					char cRes5 = decodeCursor2[cArg2] = decodeCursor.current;
					int decodeCursorPos = decodeCursor.position;
					// The cursor's current char is combined with the input char and three masks.
					// The int cast of keyBase and the char cast of keyChar keep only their low 32
					// and 16 bits.
					chArr[decodeCursorPos] = (char) (int) (cRes5 ^ input[decodeCursorPos] ^ (keyLong2 ^ 0xa56b467f5a17502aL)
							^ (int) (keyBase ^ 0xa56b467f5a17502aL) ^ (char) (int) (keyChar ^ 0xa56b467f5a17502aL));
					// This is the only place position advances. A failed call leaves the loop
					// through the rethrow below instead.
					decodeCursor.position = decodeCursorPos + 1;
					continue;
				}
				Throwable cause = obj.getCause();
				if (cause != null) {
					throw cause;
				}
				throw obj;
			}
			// With empty input the loop never runs, and the result is an empty string.
			out[0] = new String(chArr);
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Resets the byte table read by decodeBytes and sets its offset field.
	 */
	static void initEncodedBytes() {
		encodedBytes = new byte[]{};
		encodedBytesOffset = 0x5A;
	}

	/**
	 * Resets the key byte table and sets its offset field.
	 */
	static void initEncodedKey() {
		encodedKeyBytes = new byte[]{};
		encodedKeyOffset = 0x37;
	}

	@Override
	public final void run(FlowCallback callback, Object o) {
		int next = stateLast + 41;
		stateNext = next % 128;
		int parity = next % 2;
		// Any object other than a ProcessingContext fails this cast with ClassCastException.
		ProcessingContext context = (ProcessingContext) o;
		if (parity != 0) {
			FlowStep.DefaultImpls.execute(this, callback, context);
			int trap = 50 / 0;
		} else {
			// Both branches hand the step to the interface's default execute. The branch taken
			// depends on the counter parity.
			FlowStep.DefaultImpls.execute(this, callback, context);
		}
		int after = stateNext + 27;
		stateLast = after % 128;
		if (after % 2 == 0) {
			throw null;
		}
	}

	@Override
	public final void process(@NotNull ProcessingContext context) {
		// Counter update only. It does not affect the decision below.
		stateLast = (stateNext + 11) % 128;
		// The step data must be a SignatureAndNoCvmData, or this cast throws.
		SignatureAndNoCvmData cvmData = (SignatureAndNoCvmData) context.stepData();
		boolean signatureRequired = cvmData.signatureRequired;
		// Both flags must be set. A required signature that the terminal does not support falls
		// through to proceed().
		if (cvmData.signatureRequired && cvmData.signatureSupported) {
			// Approve and ask the cardholder for a signature.
			ProcessingData data = context.processingData();
			UiRequest.MessageIdentifier identifier = UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN;
			UiRequest request = new UiRequest(identifier, null, null, null, null, null, null, 126, null);
			CardholderVerificationMethod method = CardholderVerificationMethod.SIGNATURE;
			// The outcome sets SIGNATURE as the cardholder verification method, attached to the UI
			// request built above.
			data.f = new OutcomeParameters(null, null, method, request, null, null, null, null, null, null, 0L, null,
					4083, null);
			// Returning here ensures proceed() is not also called on a context that has been
			// completed.
			context.complete();
			return;
		}
		// Reached whenever a signature is not required or not supported. The counter is updated
		// afterward.
		context.proceed();
		stateLast = (stateNext + 9) % 128;
	}

	// The hidden string decoder this class calls is not in it: nothing is decoded, it refuses.
	private static String decodeString(byte a, byte b, byte c) {
		throw new UnsupportedOperationException("hidden member: not decoded");
	}

	/**
	 * The unchecked cast to T lets any Throwable, checked or not, escape without a throws clause.
	 * The RuntimeException return type only lets callers write throw rethrow(e), and the method
	 * never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
