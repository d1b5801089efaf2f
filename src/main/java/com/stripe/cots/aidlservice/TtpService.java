/*
 * Builds a numeric program from text when a message handler is requested, then runs it against a
 * HandlerFrame tied to this service and the caller's continuation. Class and method names come
 * from decodeString, which expands a static delta table filled once in the static initializer.
 * Reflection turns a decoded text into an array of parts, and each part becomes an int opcode. A
 * dispatch loop feeds each opcode to the frame, and the int the frame returns picks a jump, a
 * reflective call, a return or a throw. The static fields mode and savedState are shared by every
 * call, and all failures leave unchecked through sneakyThrow.
 */
package com.stripe.cots.aidlservice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.reflect.MemberCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TtpService extends AbstractTtpService {

    /**
     * Set to 119 once the table loads; createMessageHandler masks it with 0x1cf (119 & 463 = 71)
     * to get the key for a method name.
     */
    private static int stringTableSeed;
    /**
     * decodeString reads this table, and createMessageHandler also reads indices 0, 53 and 172
     * directly, so it must be filled before any handler is built.
     */
    private static byte[] Strings;
    /**
     * Passed to the frame as argumentMode by the -10 action; it stays 0 unless something else
     * assigns it.
     */
    private static int mode;
    /**
     * Overwritten by the -11 action; being static, the last value written is seen by every later
     * call on any instance.
     */
    private static int savedState;

    static {
        stringTableSeed = 0;
        Strings = null;
        // Fills Strings and sets stringTableSeed to 119, replacing the two placeholder values
        // above; mode and savedState are set only afterwards.
        CopyStringTable();
        mode = 0;
        savedState = 1;
    }

    /**
     * Calling this again replaces the table with a fresh copy and resets the seed, undoing any
     * change made to either.
     */
    static void CopyStringTable() {
        Strings = new byte[]{1, -34, -12, 123, 2, -7, 3, -7, -1, 3, -8, -1, 4, -9, -1, 5, -10, -1, 6, -11, -1, 7, -12,
                -1, 8, -13, 7, -11, 7, -11, 8, -12, 9, -13, -1, 9, -14, 11, -15, -1, 10, -15, -1, 2, -3, -6, 3, -2, -7,
                3, -1, -8, 3, 0, -9, 3, 1, -10, 3, 2, -11, 3, 3, -12, 3, 4, -13, 3, 5, -14, 3, 6, -15, 4, -4, -6, 4, -3,
                -7, 9, -13, 4, -2, -8, 4, -1, -9, 4, 0, -10, 4, 1, -11, 4, 2, -12, 4, 3, -13, 4, 4, -14, 4, 5, -15, -1,
                2, -2, -7, 5, -4, -7, -1, 2, -1, -8, -1, 2, 0, -9, -1, 2, 1, -10, -1, 2, 2, -11, 3, -7, -1, 3, -8, -1,
                4, -9, -1, 5, -10, -1, 6, -11, -1, 7, -12, 5, -2, -9, -1, 8, -13, -1, 2, 3, -12, 4, 2, -12, -1, 2, 4,
                -13, 5, 0, -11, -1, 2, 4, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 31, -4, -11, 3, -9, -5, -6, -5,
                9, -11, 19, -23, -53, 60, -13, 11, -9, -59, 25, 35, 4, -17, 0, -4, 11, -23, 9, 7, -18, -24, 21, 3, 4,
                -32, 9, 9, 7, -18};
        stringTableSeed = 119;
    }

    // Rebuilds a string from the delta-encoded table, starting at the given offset.
    private static void decodeString(byte b, int offset, int startState, Object[] objects) {
        // The first output byte is b + 44, and each later byte is the previous one plus the next
        // table delta plus 2, with deltas read from offset + 4 onward. The output length is 165 -
        // startState; for example startState 149 gives 16 bytes. startState must stay below 165,
        // since 165 makes a zero-length array that fails at dest[0] and anything larger makes a
        // negative size.
        int value = b + 44;
        int length = 165 - startState;
        byte[] data = Strings;
        int ofs = offset + 4;
        byte[] dest = new byte[length];
        int destbeg;
        if (data == null) {
            destbeg = 0;
            value = ofs + value + 2;
            ofs++;
        } else {
            destbeg = 0;
        }
        while (true) {
            int next = destbeg + 1;
            dest[destbeg] = (byte) value;
            // The method returns void, so the finished text goes back through objects[0];
            // String(byte[], int) uses a high byte of 0, so each byte becomes one char in the
            // range 0–255.
            if (next == length) {
                objects[0] = new String(dest, 0);
                return;
            }
            byte delta = data[ofs];
            destbeg = next;
            ofs++;
            // Overflow is harmless because the value is cut back to a byte when stored at the top
            // of the loop.
            value = value + delta + 2;
        }
    }

    @Override public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Nullable
    @Override public Object createMessageHandler(@NotNull Continuation<? super Object> continuation) {
        try {
            // The frame carries the registers (intRegister, objectRegister, resultRegister,
            // argumentMode) that the dispatch loop reads and writes between execute calls.
            HandlerFrame frame = new HandlerFrame(this, continuation);
            byte[] table = Strings;
            byte key = (byte) table[0];
            short offset = (short) table[53];
            Object[] out = new Object[1];
            // Key table[0], with table[53] used as both offset and length input, so table[53] must
            // be below 165.
            decodeString(key, offset, (short) offset, out);
            String receiverText = (String) out[0];
            byte argumentKey = (byte) table[53];
            // Sets bits 0xa4 on table[53]; the same value is the length input for decodeString, so
            // it too must stay below 165.
            short argumentOffset = (short) (argumentKey | 0xa4);
            Object[] argumentOut = new Object[1];
            decodeString(argumentKey, argumentOffset, (short) argumentOffset, argumentOut);
            String argumentText = (String) argumentOut[0];
            Throwable failure;
            parsing: {
                byte classKey;
                short classOffset;
                short classLength;
                Object[] parts;
                try {
                    Object[] invokeArgs = {argumentText};
                    // These three values are reused: the name decoded from them is both the class
                    // searched here and the parameter type at the two getMethod lookups below.
                    classKey = (byte) 62;
                    classOffset = (short) 164;
                    classLength = (short) 149;
                    Object[] classNameOut = new Object[1];
                    decodeString(classKey, classOffset, classLength, classNameOut);
                    Class<?> targetClass = Class.forName((String) classNameOut[0]);
                    // With the seed at 119 this gives key 71.
                    byte nameKey = (byte) (stringTableSeed & 0x1cf);
                    short nameOffset = (short) 179;
                    Object[] methodNameOut = new Object[1];
                    // 179 & 0x3e8 = 160, so the method name is 165 - 160 = 5 bytes long.
                    decodeString(nameKey, nameOffset, (short) (nameOffset & 0x3e8), methodNameOut);
                    String methodName = (String) methodNameOut[0];
                    Class[] parameterTypes = new Class[1];
                    Object[] paramTypeOut = new Object[1];
                    decodeString(classKey, classOffset, classLength, paramTypeOut);
                    parameterTypes[0] = Class.forName((String) paramTypeOut[0]);
                    // Calls the resolved method with receiverText as target and argumentText as
                    // its single argument; a result that is not an Object[] throws
                    // ClassCastException, which lands in failure.
                    parts = (Object[]) targetClass.getMethod(methodName, parameterTypes).invoke(receiverText, invokeArgs);
                } catch (Throwable t) {
                    // Any failure here, from a missing class to an error inside the invoked
                    // method, skips the program entirely and goes to the unwrap at the end.
                    failure = t;
                    break parsing;
                }
                // One opcode per part. An empty array yields no opcodes, so the first dispatch
                // reads opcodes[0], throws, and with next at 1 that error is rethrown.
                int[] opcodes = new int[parts.length];
                int index = 0;
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int intValue;
                        try {
                            Object[] invokeArgs = {part};
                            short typeOffset = (short) 183;
                            // 183 & 0x3dc = 148, so this name is 17 bytes; it names both the class
                            // whose static method parses a part and the class whose instance
                            // method yields the int.
                            short typeLength = (short) (typeOffset & 0x3dc);
                            Object[] typeNameOut = new Object[1];
                            decodeString(classKey, typeOffset, typeLength, typeNameOut);
                            Class<?> parserClass = Class.forName((String) typeNameOut[0]);
                            Object[] parseNameOut = new Object[1];
                            decodeString((byte) 74, (short) 199, (short) 158, parseNameOut);
                            String parseName = (String) parseNameOut[0];
                            Class[] parameterTypes = new Class[1];
                            Object[] paramTypeOut = new Object[1];
                            decodeString(classKey, classOffset, classLength, paramTypeOut);
                            parameterTypes[0] = Class.forName((String) paramTypeOut[0]);
                            // The null target means the resolved method must be static; it
                            // receives the raw part.
                            Object parsed = parserClass.getMethod(parseName, parameterTypes).invoke(null, invokeArgs);
                            Object[] valueTypeOut = new Object[1];
                            decodeString(classKey, typeOffset, typeLength, valueTypeOut);
                            Class<?> valueClass = Class.forName((String) valueTypeOut[0]);
                            byte valueKey = (byte) (Strings[172] + 1);
                            Object[] valueNameOut = new Object[1];
                            decodeString(valueKey, (short) 205, (short) 157, valueNameOut);
                            // Calls a no-argument method on the parsed object and unboxes the
                            // Integer; a null result throws here and becomes the failure.
                            intValue = (Integer) valueClass.getMethod((String) valueNameOut[0], null).invoke(parsed, null);
                        } catch (Throwable t) {
                            failure = t;
                            // Leaves the conversion loop and, through the end of the parsing
                            // block, reaches the unwrap with failure set, so no opcode runs.
                            break;
                        }
                        opcodes[index] = intValue;
                        index++;
                        continue;
                    }
                    // Runs the decoded opcodes on the frame; the result of each step selects the action here.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        Throwable error;
                        guarded: {
                            dispatched: {
                                Object receiver;
                                try {
                                    // Negative return values from execute select the cases below;
                                    // any other value takes default and moves to next.
                                    switch (frame.execute(opcodes[pc])) {
                                        case -17:
                                            // -17, -14, -13, -8, -7 and -1 only move pc to a fixed
                                            // position with no other effect.
                                            pc = 50;
                                            continue;
                                        case -16:
                                            {
                                                // After running 34, an intRegister of 1 jumps back
                                                // to position 1; any other value sets next to 42, so
                                                // the program resumes there.
                                                frame.execute(34);
                                                int register = frame.intRegister;
                                                next = 42;
                                                if (register != 0 && register == 1) {
                                                    pc = 1;
                                                    continue;
                                                }
                                                break dispatched;
                                            }
                                        case -15:
                                            {
                                                frame.execute(8);
                                                // The thrown object goes to the catch below like any
                                                // other error, so it can still be handled if next is
                                                // in the handler range.
                                                throw (Throwable) frame.objectRegister;
                                            }
                                        case -14:
                                            pc = 51;
                                            continue;
                                        case -13:
                                            pc = 53;
                                            continue;
                                        case -12:
                                            {
                                                frame.execute(32);
                                                // Zero jumps to position 40; anything else advances
                                                // to next.
                                                if (frame.intRegister == 0) {
                                                    pc = 40;
                                                    continue;
                                                }
                                                break dispatched;
                                            }
                                        case -11:
                                            {
                                                // The actions that need an operand set argumentMode
                                                // to 1 and run 2 and 3, then read the operand from
                                                // objectRegister.
                                                frame.argumentMode = 1;
                                                frame.execute(2);
                                                frame.execute(30);
                                                // The value written here persists in the static
                                                // field for later handler builds.
                                                savedState = frame.intRegister;
                                                break dispatched;
                                            }
                                        case -10:
                                            {
                                                frame.argumentMode = mode;
                                                frame.execute(10);
                                                break dispatched;
                                            }
                                        case -9:
                                            {
                                                frame.execute(8);
                                                // Running 8 and then returning objectRegister is the
                                                // only normal way out of the loop; the
                                                // continuation-based method returns that object to
                                                // its caller.
                                                return frame.objectRegister;
                                            }
                                        case -8:
                                            pc = 15;
                                            continue;
                                        case -7:
                                            pc = 13;
                                            continue;
                                        case -6:
                                            {
                                                frame.argumentMode = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                receiver = frame.objectRegister;
                                                // Unlike the other actions this exits only the
                                                // switch with receiver set, so control reaches the
                                                // shared reflective call after the try; every other
                                                // action leaves through dispatched and skips it.
                                                break;
                                            }
                                        case -5:
                                            {
                                                frame.argumentMode = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                Object target = frame.objectRegister;
                                                Object result;
                                                try {
                                                    // MemberCache.lookup takes an int key; on a miss,
                                                    // resolve is called with arguments built at runtime,
                                                    // and the member is cast to a no-argument Method
                                                    // invoked on target.
                                                    Object member = MemberCache.lookup(740962389);
                                                    if (member == null) {
                                                        member = MemberCache.resolve((char) (ExpandableListView.getPackedPositionChild(0L)
                                                                + 1), 17 - Color.red(0),
                                                                TextUtils.indexOf("", '0', 0, 0) + 48607, 887959594,
                                                                false, "As", new Class[0]);
                                                    }
                                                    result = ((Method) member).invoke(target, null);
                                                } catch (Throwable t) {
                                                    // Reflective invocation wraps the real exception as
                                                    // its cause, so the cause is rethrown and the
                                                    // handler range or the caller sees the underlying
                                                    // error.
                                                    Throwable cause = t.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw t;
                                                }
                                                // Results go back to the frame through
                                                // resultRegister followed by execute(4); -4, -2 and
                                                // the -6 path use the same pattern.
                                                frame.resultRegister = result;
                                                frame.execute(4);
                                                break dispatched;
                                            }
                                        case -4:
                                            {
                                                Object member = MemberCache.lookup(446775802);
                                                if (member == null) {
                                                    member = MemberCache.resolve((char) (ViewConfiguration.getMaximumDrawingCacheSize()
                                                            >> 24), View.resolveSizeAndState(0, 0, 0) + 17,
                                                            48606 - Color.blue(0), 40255877, false, "Dashboard", null);
                                                }
                                                // The null target means a static field read.
                                                frame.resultRegister = ((Field) member).get(null);
                                                frame.execute(4);
                                                break dispatched;
                                            }
                                        case -3:
                                            {
                                                frame.argumentMode = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                Context context = (Context) frame.objectRegister;
                                                try {
                                                    Object[] invokeArgs = {context};
                                                    Object member = MemberCache.lookup(-1198252611);
                                                    if (member == null) {
                                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                                        member = MemberCache.resolve((char) (1 - (zoomControlsTimeout < 0L ? -1
                                                                : zoomControlsTimeout == 0L ? 0 : 1)),
                                                                ExpandableListView.getPackedPositionChild(0L) + 16,
                                                                28199
                                                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                                                -1605165630, false, "Dashboard",
                                                                new Class[]{Context.class});
                                                    }
                                                    ((Method) member).invoke(null, invokeArgs);
                                                    // The static method receives the context and its
                                                    // result is discarded, so unlike the other calls
                                                    // this skips execute(4).
                                                    break dispatched;
                                                } catch (Throwable t) {
                                                    Throwable cause = t.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw t;
                                                }
                                            }
                                        case -2:
                                            {
                                                frame.argumentMode = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                // objectRegister must hold a TtpService here, or the
                                                // cast fails and becomes an error for the handler
                                                // check.
                                                frame.resultRegister = ((TtpService) frame.objectRegister)
                                                        .getApplicationContext();
                                                frame.execute(4);
                                                break dispatched;
                                            }
                                        case -1:
                                            pc = 8;
                                            continue;
                                        default:
                                            // Non-negative or unlisted codes do nothing beyond
                                            // advancing pc to next.
                                            break dispatched;
                                    }
                                } catch (Throwable t) {
                                    // Errors from execute and from every action end up here.
                                    error = t;
                                    break guarded;
                                }
                                Object result;
                                try {
                                    Object member = MemberCache.lookup(-1004764230);
                                    if (member == null) {
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        member = MemberCache.resolve((char) (47792 - (packedPositionForGroup < 0L ? -1
                                                : packedPositionForGroup == 0L ? 0 : 1)),
                                                18 - TextUtils.lastIndexOf("", '0'),
                                                View.MeasureSpec.makeMeasureSpec(0, 0) + 48550, -589593659, false,
                                                "burden", new Class[0]);
                                    }
                                    // receiver is assigned only by the -6 case, the only path that
                                    // reaches this call.
                                    result = ((Method) member).invoke(receiver, null);
                                } catch (Throwable t) {
                                    try {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    } catch (Throwable rethrown) {
                                        error = rethrown;
                                        break guarded;
                                    }
                                }
                                try {
                                    frame.resultRegister = result;
                                    frame.execute(4);
                                } catch (Throwable t) {
                                    error = t;
                                    break guarded;
                                }
                            }
                            try {
                                // Normal completion of a step: continue at next, which is pc + 1
                                // unless -16 changed it.
                                pc = next;
                                continue;
                            } catch (Throwable t) {
                                error = t;
                            }
                        }
                        // Only errors from steps whose next is 48, 49 or 50 are handled; for
                        // example, a failure at pc 48 gives next 49, so the error goes into
                        // resultRegister, 36 runs, and the loop resumes at 41. Any other error
                        // leaves the method.
                        if (next < 48 || next > 50) {
                            throw error;
                        }
                        frame.resultRegister = error;
                        frame.execute(36);
                        pc = 41;
                    }
                }
            }
            // Reached only when resolving or converting the parts failed; the underlying cause is
            // preferred over the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Every throwable, including ones raised by the running program, is rethrown unchanged
            // without a checked wrapper; sneakyThrow never returns, and the throw only satisfies
            // Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This is the Android service API lifecycle callback. After the service is created and attached
     * to the context, onCreate will be called.
     */
    @Override public void onCreate() {
        super.onCreate();
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, escapes without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
