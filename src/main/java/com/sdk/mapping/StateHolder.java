package com.sdk.mapping;

public final class StateHolder {
    int state;
    final int mask;


    public StateHolder() {
        mask = 255;
    }
}
