/*
 * Holds four integer command tag constants; the private constructor blocks instantiation.
 */
package com.jalraro.command;

public class CommandCodes {

    public static final Integer TAG_DF8104 = 0xDF8104;

    public static final Integer TAG_DF810E = 0xDF810E;

    public static final Integer TAG_DF810F = 0xDF810F;

    public static final Integer TAG_DF8105 = 0xDF8105;


    private CommandCodes() {
    }
}
