/*
 * Names the instruction bytes that CommandApdu recognises, each keeping its value as an int code.
 */
package com.app.apdu;

public enum Instruction {

    SELECT(0xa4),
    GPO(0xa8),
    READ_RECORD(0xb2),
    PUT_DATA(0xda),
    GENERATE_AC(0xae),
    GET_DATA(0xca),
    COMPUTE_CRYPTOGRAPHIC_CHECKSUM(0x2a),
    EXCHANGE_RELAY_RESISTANCE(0xea);


    public final int code;

    Instruction(final int code) {
        this.code = code;
    }

}
