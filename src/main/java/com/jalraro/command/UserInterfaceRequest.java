package com.jalraro.command;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalraro.codec.CharShuffle;
import com.jalraro.data.Bytes;
import com.jalraro.reflect.MethodCache;
import com.jalraro.types.ErrorCode;
import com.jalraro.types.UiStatus;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

import java.lang.reflect.Method;

public class UserInterfaceRequest extends CommandBase {

	private static byte[] decodeTable;
	private static int decodeKey;
	private static long seed;

	static {
		initDecodeTables();
		seed = -3250611418078267955L;
	}

	public void setErrorCode(ErrorCode errorCode) {
		fields.setByte(0, errorCode.code());
	}

	public ErrorCode getErrorCode() {
		Object[] args = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return ErrorCode.fromCode((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626,
				token2, args, token3));
	}

	public void setStatus(UiStatus status) {
		fields.setByte(1, status.code());
	}

	public UiStatus getStatus() {
		Object[] args = {fields, 1};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return UiStatus.fromCode((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(),
				-1550838626, token2, args, token3));
	}

	public void setHoldTime(Bytes holdTime) {
		fields.setBytes(2, holdTime.toByteArray());
	}

	// bytes 2 to 5 of the stored fields
	public Bytes getHoldTime() {
		Object[] args = {fields, 2, 5};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return (Bytes) Bytes.dispatch(token1, -427136024, VacTcSdkException.opaqueInt(), 427136028, token2, args, token3);
	}

	public void setLanguagePreference(Bytes languagePreference) {
		fields.setBytes(5, languagePreference.toByteArray());
	}

	// bytes 5 to 13 of the stored fields
	public Bytes getLanguagePreference() {
		Object[] args = {fields, 5, 13};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		return (Bytes) Bytes.dispatch(token1, -427136024, VacTcSdkException.opaqueInt(), 427136028, token2, args, token3);
	}

	public UserInterfaceRequest(Bytes terminalInfo) {
		super(ConfigKeys.lookup(14647574), terminalInfo == null ? Bytes.ofLength(13) : terminalInfo);
		if (terminalInfo == null) {
			setErrorCode(ErrorCode.NA);
			setStatus(UiStatus.NA);
			setHoldTime(Bytes.parse(""));
			setLanguagePreference(Bytes.parse("0000000000000000"));
		}
	}

	@Override
	public Bytes getValue() {
		Object[] statusArgs = new Object[2];
		Object[] errorCodeArgs = new Object[2];
		Bytes value = Bytes.ofLength(0);
		errorCodeArgs[0] = value;
		Object[] readErrorCode = {fields, 0};
		int token1 = VacTcSdkException.opaqueInt();
		int token2 = VacTcSdkException.opaqueInt();
		int token3 = VacTcSdkException.opaqueInt();
		errorCodeArgs[1] = (byte) ((Byte) Bytes.dispatch(token1, 1550838629, VacTcSdkException.opaqueInt(), -1550838626,
				token2, readErrorCode, token3)).byteValue();
		statusArgs[0] = value;
		int token4 = VacTcSdkException.opaqueInt();
		int token5 = VacTcSdkException.opaqueInt();
		int token6 = VacTcSdkException.opaqueInt();
		// appends the error code byte to the value
		Bytes withErrorCode = (Bytes) Bytes.dispatch(token4, 93269281, VacTcSdkException.opaqueInt(), -93269276,
				token5, errorCodeArgs, token6);
		Object[] readStatus = {fields, 1};
		int token7 = VacTcSdkException.opaqueInt();
		int token8 = VacTcSdkException.opaqueInt();
		int token9 = VacTcSdkException.opaqueInt();
		statusArgs[1] = (byte) ((Byte) Bytes.dispatch(token7, 1550838629, VacTcSdkException.opaqueInt(), -1550838626,
				token8, readStatus, token9)).byteValue();
		int token10 = VacTcSdkException.opaqueInt();
		int token11 = VacTcSdkException.opaqueInt();
		int token12 = VacTcSdkException.opaqueInt();
		// appends the status byte to the value
		Bytes withStatus = (Bytes) Bytes.dispatch(token10, 93269281, VacTcSdkException.opaqueInt(), -93269276,
				token11, statusArgs, token12);
		value.appendBytes(getHoldTime().toByteArray());
		value.append(getLanguagePreference());
		return value;
	}

	@Override
	public String toString() {
		try {
			StringBuilder builder = new StringBuilder()
					.append("\n ========================= User Interface Request Data START ========================= \n")
					.append("User Interface Request Data:").append("\n    ").append("Message Identifier  = ")
					.append(getErrorCode().label()).append("\n    ").append("Status = ");
			UiStatus status = getStatus();
			String statusName;
			try {
				int key = View.MeasureSpec.getSize(0) + 1;
				Object[] decoded = new Object[1];
				invokeHidden(key, "", decoded);
				// calls the enum accessor whose name is decoded above
				statusName = (String) Enum.class.getMethod((String) decoded[0], null).invoke(status, null);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			return builder.append(statusName).append("\n    ").append("Hold Time           = ")
					.append(getHoldTime().toHexString()).append("\n    ").append("Language Preference = ")
					.append(getLanguagePreference().toHexString()).append("\n    ")
					.append("\n ========================= User Interface Request Data END ========================= \n")
					.toString();
		} catch (Throwable undeclared) {
			throw rethrowUnchecked(undeclared);
		}
	}

	static void initDecodeTables() {
		decodeTable = new byte[] {};
		decodeKey = 157;
	}

	private static String decodeString(short start, int base, short size) {
		int value = 72 - base * 4;
		int count = size * 3;
		int index = 3 - start * 4;
		byte[] table = decodeTable;
		byte[] out = new byte[1 - count];
		int last = 0 - count;
		int position = -1;
		if (table == null) {
			value = index + last;
		}
		while (true) {
			position++;
			out[position] = (byte) value;
			if (position == last) {
				return new String(out, 0);
			}
			index++;
			value += table[index];
		}
	}

	private static void invokeHidden(int key, String data, Object[] result) {
		try {
			char[] input = data != null ? data.toCharArray() : null;
			CharShuffle state = new CharShuffle();
			char[] chars = CharShuffle.permute(seed ^ 0x47764c69431f76aeL, input, key);
			state.position = 4;
			while (true) {
				int position = state.position;
				if (position >= chars.length) {
					break;
				}
				int index = state.first = position - 4;
				long mixed = chars[position] ^ chars[position % 4];
				long indexValue = index;
				long seedValue = seed;
				Throwable failure;
				step: {
					char decoded;
					try {
						Object[] args = new Object[3];
						args[2] = seedValue;
						args[1] = indexValue;
						args[0] = mixed;
						Object method = MethodCache.get(-858097819);
						if (method == null) {
							long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
							char selector = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
							int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 38;
							int count = 2444 - Color.argb(0, 0, 0, 0);
							Class[] types = new Class[3];
							Class<Long> longType = long.class;
							types[0] = longType;
							types[1] = longType;
							types[2] = longType;
							method = MethodCache.resolve(selector, start, count, -736266470, false, "", types);
						}
						decoded = (Character) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						failure = e;
						break step;
					}
					chars[position] = decoded;
					try {
						Object[] args = new Object[2];
						args[1] = state;
						args[0] = state;
						Object method = MethodCache.get(-1297929907);
						if (method == null) {
							long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
							char selector = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 37487);
							int start = 25 - TextUtils.getOffsetAfter("", 0);
							float minVolume = AudioTrack.getMinVolume();
							int count = 1297 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
							byte zero = (byte) 0;
							byte zeroCopy = (byte) zero;
							method = MethodCache.resolve(selector, start, count, -1436276430, false,
									decodeString(zero, zeroCopy, (byte) zeroCopy), new Class[] {Object.class, Object.class});
						}
						((Method) method).invoke(null, args);
						continue;
					} catch (Throwable e) {
						failure = e;
					}
				}
				Throwable cause = failure.getCause();
				if (cause != null) {
					throw cause;
				}
				throw failure;
			}
			result[0] = new String(chars, 4, chars.length - 4);
		} catch (Throwable undeclared) {
			throw rethrowUnchecked(undeclared);
		}
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
