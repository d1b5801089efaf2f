package com.app.strings;

/**
 * Stand-in for the state of the hidden string decoder in StateMachine: not decoded, it refuses to be made.
 */
public final class DecoderState {

    public int seed;
    public int index;

    public DecoderState() {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }
}
