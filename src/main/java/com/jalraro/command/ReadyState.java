/*
 * Command node whose payload is a flag made from the activation argument. It is built either from
 * a full CommandInfo or from a bare code with UNKNOWN info.
 */
package com.jalraro.command;

import com.jalraro.data.DataValue;

public class ReadyState extends CommandNode {

    public ReadyState(CommandInfo commandInfo, boolean activation) {
        super(commandInfo, DataValue.ofFlag(activation));
    }

    public ReadyState(int code, boolean activation) {
        super(code, DataValue.ofFlag(activation));
    }

    /**
     * Reads the activation flag given at construction.
     */
    public boolean isReady() {
        return data.isOn();
    }
}
