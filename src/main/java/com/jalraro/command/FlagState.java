/*
 * Creates a ReadyState under the ConfigKeys.lookup(-16777212) key with the given default value.
 */
package com.jalraro.command;

public class FlagState extends ReadyState {
    public FlagState(boolean defaultValue) {
        super(ConfigKeys.lookup(-16777212), defaultValue);

    }
}
