/*
 * ReadyState flag keyed by ConfigKeys.lookup(-16777213), holding the given boolean.
 */
package com.jalraro.command;

public class BooleanFlagTag extends ReadyState {
    public BooleanFlagTag(boolean value) {
        super(ConfigKeys.lookup((int) -16777213), value);
    }
}
