/*
 * Runs a tiny stack program one opcode per call: the caller sets the public inputs (item, step),
 * calls execute, then reads result or popped. All five typed arrays share one top pointer, so each
 * slot's type is simply whichever array the last opcode wrote. Slots 4 and 5 hold the constructor
 * arguments and slot 6 is a scratch register, so the working stack must stay below depth 4 to
 * leave them intact.
 */
package com.stripe.cots.aidlservice.simulated;

/**
 * Small stack machine: each call to {@link #execute(int)} runs one opcode
 * against the internal stacks and returns 0, or the opcode itself if unknown.
 */
public class StackInterpreter {
    public int result;
    public Object item;
    public Object popped;
    public int step;
    private int readIndex;
    private final int[] intStack = new int[7];
    private final long[] longStack = new long[7];
    private final float[] floatStack = new float[7];
    private final double[] doubleStack = new double[7];
    private final Object[] objectStack = new Object[7];
    private int top;

    public StackInterpreter(Object arg0, Object arg1) {
        objectStack[4] = arg0;
        objectStack[5] = arg1;
        top = 0;
        // -1 means no frame is open yet; opcode 3 must run before opcodes 4 or 14 read through
        // readIndex, or they index out of bounds.
        readIndex = -1;
    }

    public int execute(int entry) {
        switch (entry) {
            case 1:
                objectStack[top++] = item;
                return 0;
            case 2:
                objectStack[top++] = objectStack[4];
                return 0;
            case 3:
                // Drops step slots at once and points readIndex at the lowest dropped slot, so
                // opcodes 4 and 14 can then walk them upward in push order; e.g. top 3 and step 2
                // give top and readIndex both 1.
                readIndex = top -= step;
                return 0;
            case 4:
                // Reads the next frame entry, nulls it and advances, so repeated calls consume the
                // frame from bottom to top.
                popped = objectStack[readIndex];
                objectStack[readIndex++] = null;
                return 0;
            case 5: {
                Object value = objectStack[--top];
                objectStack[top] = null;
                objectStack[6] = value;
                return 0;
            }
            case 6:
                objectStack[top++] = objectStack[6];
                return 0;
            case 7:
                // Net effect is one pushed 0: both 2s are pushed, then slot top-2 is indexed
                // before --top pops the second, and 2 % 2 is stored.
                intStack[top++] = 2;
                intStack[top++] = 2;
                intStack[top-2] %= intStack[--top];
                return 0;
            case 8:
                objectStack[--top] = null;
                return 0;
            case 9:
                popped = objectStack[top-1];
                objectStack[top-1] = null;
                return 0;
            case 10:
                return 0;
            case 11:
                intStack[top++] = step;
                return 0;
            case 12:
                // Adds 79 to the top int, then duplicates the sum; the store index is taken before
                // top++, so the right side's top-2 names the sum. E.g. 10 becomes 89, 89.
                intStack[top++] = 79;
                intStack[top-2] += intStack[--top];
                intStack[top++] = intStack[top-2];
                return 0;
            case 13:
                intStack[top++] = 128;
                // Java remainder keeps the dividend's sign, so 200 gives 72 but -5 stays -5.
                intStack[top-2] = intStack[top-2] % intStack[--top];
                return 0;
            case 14:
                result = intStack[readIndex++];
                return 0;
            case 15:
                intStack[top++] = 2;
                return 0;
            case 16:
                // Pops an int and sets result to 1 only when it was zero, otherwise 0.
                result = intStack[--top] == 0 ? 1 : 0;
                return 0;
            case 17:
                intStack[top-2] = intStack[top-2] % intStack[--top];
                return 0;
            case 18:
                intStack[top++] = 51;
                intStack[top++] = 0;
                intStack[top-2] /= intStack[--top];
                return 0;
            case 19:
                result = intStack[--top];
                return 0;
            case 20:
                intStack[top++] = 77;
                return 0;
            case 21:
                intStack[top++] = 99;
                return 0;
            case 22:
                // Nulls every object slot below top, then leaves a one-entry stack holding item;
                // the primitive arrays keep their old values.
                for (int i = top-1; i >= 0; i--) {
                    objectStack[i] = null;
                }
                top = 1;
                objectStack[0] = item;
                return 0;
        }
        return entry;
    }
}
