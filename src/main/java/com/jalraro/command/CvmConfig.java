package com.jalraro.command;

import com.jalraro.data.DataValue;

/**
 * CVM results (tag 9F34, three bytes): the CVM performed, its condition and its result.
 */
public class CvmConfig extends CommandNode {

    /** CVM codes of byte 1. */
    public enum CvmMethod {
        CDCVM(0x01),
        NO_CVM_REQUIRED(0x1F);

        private final byte code;

        CvmMethod(int code) {
            this.code = (byte) code;
        }
    }

    /** Results of byte 3. */
    public enum CvmStatus {
        UNKNOWN(0x00),
        FAILED(0x01),
        SUCCESSFUL(0x02);

        private final byte code;

        CvmStatus(int code) {
            this.code = (byte) code;
        }

        public byte asByte() {
            return code;
        }
    }

    public CvmConfig(DataValue value) {
        super(40756, value);
    }

    /** The method with no condition, and its result. */
    public void set(CvmMethod method, CvmStatus status) {
        data.setBytes(0, new byte[] {method.code, 0x00, status.code});
    }

    /** A rule's method and condition codes, and its result. */
    public void setResults(byte method, byte condition, byte status) {
        data.setBytes(0, new byte[] {method, condition, status});
    }
}
