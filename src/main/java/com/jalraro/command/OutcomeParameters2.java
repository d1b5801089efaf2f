package com.jalraro.command;

import android.os.SystemClock;

import com.jalraro.codes.CommandCodes;
import com.jalraro.codes.CvmMethod;
import com.jalraro.codes.OnlineResponse;
import com.jalraro.codes.TransactionState;
import com.jalraro.codes.UiRequestType;
import com.jalraro.data.ByteField;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

/**
 * Holds an 8-byte outcome parameter set. Bytes 0, 1, 3, 5, 6 and 7 are whole-byte values, and byte
 * 4 holds single-bit flags at positions 4 to 8.
 */
public class OutcomeParameters2 extends DataBase {
    public static int value;
    public static int counter;


    public final boolean isUiRequestOnRestart() {
        return deviceState.getFlag(4, 7);
    }

    public boolean isUiRequestOnOutcome() {
        return deviceState.getFlag(4, 8);
    }


    public final void setUiRequestOnOutcome(boolean value) {
        deviceState.setFlag(4, 8, value);
    }

    public final boolean isDiscretionaryDataStatus() {
        return deviceState.getFlag(4, 5);
    }

    public final void setUiRequestOnRestart(boolean value) {
        deviceState.setFlag(4, 7, value);
    }

    public final void setDiscretionaryDataStatus(boolean value) {
        deviceState.setFlag(4, 5, value);
    }

    /** An online request carries a data record: byte 5 bit 6, read by isDataRecordStatus. */
    public final void setOnlineRequired(boolean value) {
        deviceState.setFlag(4, 6, value);
    }

    public final boolean isDataRecordStatus() {
        return deviceState.getFlag(4, 6);
    }

    public final void setAlternateInterfaceSet(boolean value) {
        deviceState.setFlag(4, 4, value);
    }


    /**
     * Byte 0 holds the status code and byte 1 holds the start code.
     */
    public void setStartStatus(TransactionState state) {
        deviceState.setByte(0, state.getCode());
    }

    public void setStart(CommandCodes commands) {
        deviceState.setByte(1, commands.getCode());
    }

    public void setCvm(CvmMethod cvmMethod) {
        deviceState.setByte(3, cvmMethod.getCode());
    }

    /**
     * Byte 6 holds the field-off request; the value -1 (0xFF) is shown as "N/A" by
     * fieldOffRequestText.
     */
    public void setFieldOffRequest(byte value) {
        deviceState.setByte(6, value);
    }

    public OutcomeParameters2(ByteField build) {

        super(ConfigKeys.lookup(14647593), build != null ? build : ByteField.create(8));
        // Defaults are applied only when no field was given. deviceState is replaced here with a
        // field parsed from sixteen hex zeros, giving 8 zero bytes.
        if (build == null) {
            deviceState = ByteField.fromString("0000000000000000");
            deviceState.setByte(0, TransactionState.NA.getCode());
            deviceState.setByte(1, CommandCodes.NA.getCode());
            // Byte 2 is set to 0xF0 here and again below; the second write leaves the value
            // unchanged.
            deviceState.setByte(2, (byte) 0xF0);
            deviceState.setByte(3, CvmMethod.NA.getCode());
            // Bit 5 of byte 4 is set before the other byte-4 flags are cleared; those calls touch
            // bits 8, 4 and 7 only, so this flag stays set.
            setDiscretionaryDataStatus(true);
            deviceState.setByte(5, (byte) 0xF0);
            // -1 stores 0xFF, which fieldOffRequestText shows as "N/A".
            setFieldOffRequest((byte) -1);
            deviceState.setByte(7, (byte) 0);
            deviceState.setByte(2, (byte) 0xF0);
            setUiRequestOnOutcome(false);
            setReceiptStatus(false);
            setUiRequestOnRestart(false);
        }
    }

    // Takes a new uptime reading once every 5844426 calls and returns the cached one otherwise.
    public static int nextValue() {
        int count = counter;
        counter = count + 1;
        if (count % 5844426 != 0) {
            return value;
        }
        return value = (int) SystemClock.uptimeMillis();
    }


    public final void setReceiptStatus(boolean value) {
        deviceState.setFlag(4, 4, value);
    }

    public final boolean isAlternateInterfaceSet() {
        return deviceState.getFlag(4, 4);
    }

    /**
     * Each getter reads the byte at the index given in args through the same dispatch call: 0 for
     * status, 3 for CVM, 1 for start, 2 for online response data, and 5 for the alternate
     * interface.
     */
    public TransactionState getStatus() {
        Object[] args = {deviceState, 0};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        return TransactionState.fromCode(((Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(),
                -1550838626, second, args, third)).byteValue());
    }

    public CvmMethod getCvm() {
        Object[] args = {deviceState, 3};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        return CvmMethod.fromCode(((Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(),
                -1550838626, second, args, third)).byteValue());
    }

    public CommandCodes getStart() {
        Object[] args = {deviceState, 1};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        return CommandCodes.fromCode(((Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(),
                -1550838626, second, args, third)).byteValue());
    }

    public OnlineResponse getOnlineResponseData() {
        Object[] args = {deviceState, 2};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        return OnlineResponse.fromCode(((Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(),
                -1550838626, second, args, third)).byteValue());
    }

    public UiRequestType getAlternateInterface() {
        Object[] args = {deviceState, 5};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        return UiRequestType.fromCode((Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(),
                -1550838626, second, args, third));
    }

    /**
     * Reads the byte twice. "%02d" prints the signed value, so bytes of 0x80 and above come out
     * negative, for example 0xFE prints as "-2".
     */
    public String fieldOffRequestText() {
        return readFieldOffRequest() == -1 ? "N/A" : String.format("%02d", readFieldOffRequest());
    }

    public byte readFieldOffRequest() {
        Object[] args = {deviceState, 6};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        return (Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(), -1550838626, second, args,
                third);
    }

    /**
     * Byte 7 is printed by toString as a count in 100 ms units.
     */
    public byte readRemovalTimeout() {
        Object[] args = {deviceState, 7};
        int first = VacTcSdkException.nextToken();
        int second = VacTcSdkException.nextToken();
        int third = VacTcSdkException.nextToken();
        return (Byte) ByteField.dispatch(first, 1550838629, VacTcSdkException.nextToken(), -1550838626, second, args,
                third);
    }

    /**
     * The line labelled "Receipt Status" prints isAlternateInterfaceSet, which reads bit 4 of
     * byte 4, the bit setReceiptStatus writes. The fromCode results are dereferenced directly, so a code with no match (a
     * null result) throws here.
     */
    @Override
    public String toString() {
        return "\n ========================= OUT Signal START ========================= \n" +
                "\n ========================= OutcomeParameterSet START ========================= \n" +
                "\n    " + "OutcomeParameterSet:" + "\n" +
                "    " + "Status = " + getStatus().toString() + "\n" +
                "    " + "Start = " + getStart().toString() + "\n" +
                "    " + "CVM = " + getCvm().toString() + "\n" +
                "    " + "Online Response Data = " + getOnlineResponseData().toString() + "\n" +
                "    " + "UI Request on Outcome Status  = " + isUiRequestOnOutcome() + "\n" +
                "    " + "UI Request on Restart Status  = " + isUiRequestOnRestart() + "\n" +
                "    " + "Data Record Status   = " + isDataRecordStatus() + "\n" +
                "    " + "Discretionary Data Status   = " + isDiscretionaryDataStatus() + "\n" +
                "    " + "Receipt Status    = " + isAlternateInterfaceSet() + "\n" +
                "    " + "Alternate Interface Preference     = " + getAlternateInterface().toString() + "\n" +
                "    " + "Field Off Request = " + fieldOffRequestText() + "\n" +
                "    " + "Removal Timeout (in 100ms units) = " + String.format("%02d", readRemovalTimeout()) + "\n" +
                "    " + "\n ========================= OutcomeParameterSet END ========================= \n";
    }
}
