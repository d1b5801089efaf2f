/*
 * Node with code 0 and null data that exposes a list of integer codes; the constructor is
 * protected.
 */
package com.jalraro.command;

import java.util.List;

public class ResultCodes extends CommandNode {

    private List<Integer> codes;

    public List<Integer> getCodes() {
        return codes;
    }

    protected ResultCodes() {
        super(0, null);
    }
}
