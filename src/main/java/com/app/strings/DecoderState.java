package com.app.strings;

/**
 * State of the hidden string decoder in StateMachine: not decoded here, it refuses to be made.
 */
public final class DecoderState {

    public int seed;
    public int index;

    public DecoderState() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
