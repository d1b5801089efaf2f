/*
 * Runs a small stack program one opcode per call: the caller fills the public operand fields
 * (seed, longOperand, floatOperand, doubleOperand, step), calls execute, and reads result,
 * longResult or resultObject. The typed arrays share one top pointer, so a slot's type depends on
 * the array each opcode uses. Constructor arguments sit in object slots 9 to 14, long slots 10 and
 * 15 act as saved registers, and object slot 13 doubles as a register for opcodes 2 and 6.
 */
package com.stripe.cots.content;

/**
 * Small stack machine: each call to {@link #execute(int)} runs one opcode
 * against the internal stacks and returns 0, or the opcode itself if unknown.
 */
public class StackMachine {
    public long longOperand;
    public long longResult;
    public double doubleOperand;
    public float floatOperand;
    public Object seed;
    public Object resultObject;
    /**
     * Frame size consumed by opcode 3, and also pushed as an int by opcode 14.
     */
    public int step;
    public int result;
    private final int[] intStack = new int[17];
    private final long[] longStack = new long[17];
    private final float[] floatStack = new float[17];
    private final double[] doubleStack = new double[17];
    private final Object[] objectStack = new Object[17];
    private int top;
    /**
     * Cursor into a frame opened by opcode 3; opcodes 4, 9 and 13 read through it and advance it.
     */
    private int readIndex;

    /**
     * Arguments go into object slots 9 upward; the shorter overloads below leave the remaining
     * slots null. Slot 13 also receives any value stored by opcode 2, replacing the fifth
     * argument.
     */
    public StackMachine(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        objectStack[9] = arg0;
        objectStack[10] = arg1;
        objectStack[11] = arg2;
        objectStack[12] = arg3;
        objectStack[13] = arg4;
        objectStack[14] = arg5;
        top = 0;
        readIndex = -1;
    }

    public StackMachine(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        objectStack[9] = arg0;
        objectStack[10] = arg1;
        objectStack[11] = arg2;
        objectStack[12] = arg3;
        objectStack[13] = arg4;
        top = 0;
        readIndex = -1;
    }

    public StackMachine(Object arg0, Object arg1, Object arg2, Object arg3) {
        objectStack[9] = arg0;
        objectStack[10] = arg1;
        objectStack[11] = arg2;
        objectStack[12] = arg3;
        top = 0;
        readIndex = -1;
    }

    public StackMachine(Object arg0, Object arg1, Object arg2) {
        objectStack[9] = arg0;
        objectStack[10] = arg1;
        objectStack[11] = arg2;
        top = 0;
        readIndex = -1;
    }

    public StackMachine(Object arg0, Object arg1) {
        objectStack[9] = arg0;
        objectStack[10] = arg1;
        top = 0;
        readIndex = -1;
    }

    public StackMachine(Object arg0) {
        objectStack[9] = arg0;
        top = 0;
        readIndex = -1;
    }

    public int execute(int entry) {
        switch (entry) {
            case 1:
                objectStack[top++] = seed;
                return 0;
            case 2: {
                Object value = objectStack[--top];
                objectStack[top] = null;
                objectStack[13] = value;
                return 0;
            }
            case 3:
                // Drops step slots and sets readIndex to the new top, so the dropped entries can
                // be read upward in push order; e.g. top 5 and step 3 give both values 2.
                readIndex = top -= step;
                return 0;
            case 4:
                resultObject = objectStack[readIndex];
                objectStack[readIndex++] = null;
                return 0;
            case 5:
                longStack[top++] = longOperand;
                return 0;
            case 6:
                objectStack[top++] = objectStack[13];
                return 0;
            case 7:
                // Pops a long into register slot 15; opcode 10 pushes it back.
                longStack[15] = longStack[--top];
                return 0;
            case 8:
                objectStack[top++] = objectStack[9];
                return 0;
            case 9:
                longResult = longStack[readIndex++];
                return 0;
            case 10:
                objectStack[--top] = null;
                // Replaces the top object entry with the saved long from slot 15, keeping depth
                // unchanged.
                longStack[top++] = longStack[15];
                return 0;
            case 11:
                // Pops a long into register slot 10; opcode 17 pushes it back.
                longStack[10] = longStack[--top];
                return 0;
            case 12:
                intStack[top++] = 0;
                intStack[top++] = 0;
                intStack[top++] = 0;
                return 0;
            case 13:
                result = intStack[readIndex++];
                return 0;
            case 14:
                intStack[top++] = step;
                return 0;
            case 15:
                objectStack[--top] = null;
                return 0;
            case 16:
                floatStack[top++] = floatOperand;
                return 0;
            case 17:
                longStack[top++] = longStack[10];
                return 0;
            case 18:
                intStack[top++] = 48;
                return 0;
            case 19:
                intStack[top++] = 0;
                return 0;
            case 20:
                doubleStack[top++] = doubleOperand;
                return 0;
            case 21:
                objectStack[--top] = null;
                // Replaces the top object entry with int 1 at the same depth.
                intStack[top++] = 1;
                return 0;
            case 22:
                intStack[top++] = 2;
                return 0;
            case 23:
                // Computes below % top into slot top-2, then pops that slot's object entry too, so
                // depth falls by two and the remainder sits just above top.
                intStack[top-2] = intStack[top-2] % intStack[--top];
                objectStack[--top] = null;
                return 0;
            case 24:
                return 0;
            case 25:
                result = intStack[top-1];
                return 0;
            case 26:
                intStack[top++] = 31;
                return 0;
            case 27:
                intStack[top-2] += intStack[--top];
                return 0;
            case 28:
                // Duplicates the top int, then pushes 128; followed by opcode 29 this yields x %
                // 128 while keeping x below it.
                intStack[top++] = intStack[top-2];
                intStack[top++] = 128;
                return 0;
            case 29:
                intStack[top-2] = intStack[top-2] % intStack[--top];
                return 0;
            case 30:
                // Inverse of opcode 37: result is 0 for a popped zero, 1 for anything else.
                result = intStack[--top] == 0 ? 0 : 1;
                return 0;
            case 31:
                intStack[top++] = 2;
                // Replaces the top int with its remainder by 2; negative odd values give -1.
                intStack[top-2] = intStack[top-2] % intStack[--top];
                return 0;
            case 32:
                resultObject = objectStack[top-1];
                objectStack[top-1] = null;
                return 0;
            case 33:
                objectStack[top++] = null;
                return 0;
            case 34: {
                Object array = objectStack[top-1];
                objectStack[top-1] = null;
                // Requires an int[] on top, otherwise the cast throws ClassCastException (a null
                // gives NullPointerException); the length replaces the array in the same slot.
                intStack[top-1] = ((int []) array).length;
                return 0;
            }
            case 35:
                intStack[top++] = 117;
                // Adds 117 to the top int and duplicates the sum; e.g. 11 becomes 128, 128, and
                // opcode 36 would then turn the upper copy into 0.
                intStack[top-2] += intStack[--top];
                intStack[top++] = intStack[top-2];
                return 0;
            case 36:
                intStack[top++] = 128;
                intStack[top-2] = intStack[top-2] % intStack[--top];
                return 0;
            case 37:
                // Pops an int and sets result to 1 only when it was zero.
                result = intStack[--top] == 0 ? 1 : 0;
                return 0;
            case 38:
                result = intStack[--top];
                return 0;
            case 39:
                intStack[top++] = 16;
                return 0;
            case 40:
                intStack[top++] = 38;
                return 0;
            case 41:
                for (int i = top-1; i >= 0; i--) {
                    objectStack[i] = null;
                }
                top = 1;
                // Clears every object slot below top and restarts with a one-entry stack holding
                // seed; the primitive arrays are left unchanged.
                objectStack[0] = seed;
                return 0;
            case 42:
                intStack[top++] = 2;
                // Same reduction as opcode 31, then also pops that slot's object entry, dropping
                // depth by one.
                intStack[top-2] = intStack[top-2] % intStack[--top];
                objectStack[--top] = null;
                return 0;
            case 43:
                intStack[top++] = 2;
                intStack[top++] = 2;
                return 0;
            case 44:
                intStack[top++] = 0;
                intStack[top++] = 4;
                return 0;
            case 45:
                floatStack[top++] = 0.0f;
                return 0;
            case 46:
                // Compares the two top floats a and b as 1, 0 or -1; a NaN makes both tests false
                // and gives -1. That value is added to the int beneath them, then 269 is pushed.
                // E.g. int 5 under a=1.0, b=0.0 becomes 6, then 269.
                intStack[top-2] = floatStack[top-2] > floatStack[--top] ? 1 : floatStack[top-1] == floatStack[top] ? 0 : -1;
                intStack[top-2] += intStack[--top];
                intStack[top++] = 269;
                return 0;
            case 47:
                intStack[top++] = 16;
                // With p and q on top, replaces q by q >> 16 (sign-preserving), then pops it and
                // stores p minus it in p's slot. E.g. p=100000, q=131072 gives 2, then 99998.
                intStack[top-2] = intStack[top-2] >> intStack[--top];
                intStack[top-2] -= intStack[--top];
                return 0;
        }
        return entry;
    }
}
