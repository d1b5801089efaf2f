package com.zaldanix.message;

import com.jalraro.command.CommandNode;
import com.s.addressing.Address;
import com.s.payloads.ResponsePayload;

import java.util.HashMap;

public final class ApduResponse {
    public static HashMap<Address, ProcessMessageBuilder> responseCache = new HashMap<>();
    public byte[] raw;
    public byte[] data;
    public byte[] statusWord;
    public boolean success;
    public long timestamp;

    /**
     * Constructor
     * @param in input
     */
    public ApduResponse(final byte[] in) {
        // Fewer than two bytes cannot hold a status word. The result is success false, empty data,
        // and a zeroed two-byte status word and raw.
        if(null == in || in.length < 2){
            success = false;
            data = new byte[0];
            statusWord = new byte[2];
            raw = new byte[2];
        } else {
            // raw refers to the caller's array itself, so later changes to that array show through
            // raw.
            raw = in;
            if(in.length > 2){
                // Every byte before the last two is data. For example, a 5-byte response gives 3
                // data bytes plus the 2-byte status word.
                data = new byte[in.length - 2];
                System.arraycopy(in, 0, data, 0, in.length - 2);
            } else {
                data = new byte[0];
            }
            byte[] swBytes = new byte[2];
            swBytes[0] = in[in.length - 2];
            swBytes[1] = in[in.length - 1];
            statusWord = swBytes;
            // status word 90 00 marks a successful response
            if  (((statusWord[0]&0xFF) == 0x90) && (statusWord[1] == (byte) 0x00)) {
                success = true;
            } else {
                success = false;
            }
        }
    }

    public ApduResponse(byte[] in, long time) {
        this(in);
        timestamp = time;
    }

    /**
     * The card's answer that a reader's response payload carries (its bytes under FF00000B); null
     * when nothing came back.
     */
    public static ApduResponse answerOf(final Object payload) {
        if (!(payload instanceof ResponsePayload) || !((ResponsePayload) payload).received) {
            return null;
        }
        CommandNode answer = ((ResponsePayload) payload).registry.getCommand(0xFF00000B);
        return answer == null ? null : new ApduResponse(answer.getValue().getBytes());
    }

    /** The status word as one number, e.g. 0x6985. */
    public final short statusWordValue() {
        return (short) (((statusWord[0] & 0xFF) << 8) | (statusWord[1] & 0xFF));
    }


    /**
     * Template checks look only at the first data byte and return false when data is empty.
     */
    public final boolean isFormat1Template() {
        return this.data.length > 0 && this.data[0] == (byte) 0x80;
    }

    public final boolean isRecordTemplate() {
        return this.data.length > 0 && this.data[0] == (byte) 0x70;
    }

    public final boolean isFormat2Template() {
        return this.data.length > 0 && this.data[0] == (byte) 0x77;
    }
}
